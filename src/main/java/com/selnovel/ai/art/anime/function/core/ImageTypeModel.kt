/*
 * Runs one image generation job as a chain of suspend steps. It checks the reference file, hashes
 * it, gets an upload signature (cached by that hash) and uploads the file. It then calls one of
 * two create endpoints, chosen by tab code, and polls the query endpoint until every item
 * finishes, one fails, or 90 seconds pass. Each network call turns a callback API into a suspend
 * call with suspendCoroutine and passes the response to applyResponse. One GenerateState object is
 * shared through the whole polling recursion, and generateResult maps each outcome to a
 * buildResult code: 0 for success, -999 for cancellation and a negative code for each failed step.
 */
package com.selnovel.ai.art.anime.function.core

import callback.ResponseCallback
import com.selnovel.ai.art.anime.net.AiNetClient
import com.selnovel.ai.art.anime.net.ApiResult
import com.selnovel.ai.art.anime.net.bean.CreateResultBean
import com.selnovel.ai.art.anime.net.bean.FilterResultBean
import com.selnovel.ai.art.anime.net.bean.ImageFaceFilterRequestBean
import com.selnovel.ai.art.anime.net.bean.ImageFilterRequestBean
import com.selnovel.ai.art.anime.net.bean.TencentUploadBean
import com.selnovel.ai.art.anime.util.JsonUtil
import app.util.DigestUtils
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeout
import app.util2.LogUtil

/**
 * The request type is GenerateRequest and a successful run yields the list of CreateResultBean
 * returned by the query endpoint.
 */
class ImageTypeModel(tag: String) : AbstractTaskLoader<ImageTypeModel.GenerateRequest, List<CreateResultBean>>(tag) {

    companion object {
        /**
         * Returned by getModelType.
         */
        const val MODEL_TYPE = 5

        // 处理结果
        const val STATUS_FAILED = -1 // 生成失败
        /**
         * FINISHED and SUCCESS share the value 1, and GENERATING and PROCESSING share 2, so either
         * name of a pair matches the same server status; the helper methods below test only
         * FINISHED, FAILED, GENERATING, WAITING, QUEUED and PENDING.
         */
        const val STATUS_FINISHED = 1 // 生成完成
        const val STATUS_SUCCESS = 1
        const val STATUS_GENERATING = 2 // 生成中
        const val STATUS_PROCESSING = 2
        const val STATUS_WAITING = 0 // 待检测
        const val STATUS_QUEUED = 3
        const val STATUS_PENDING = 4
    }

    /**
     * Set by onDestroy after the superclass has run its own cleanup.
     */
    private var destroyed: Boolean = false // 销毁标志

    // 第一次查询延迟
    private val firstQueryDelay: Long = 6000

    // 重试查询延迟
    private val retryDelay: Long = 3000

    // 总超时时间（毫秒）
    private val timeoutMillis: Long = 90000


    /**
     * 生图请求模型参数
     */
    class GenerateRequest(
        val file: File?,
        val filterIds: Array<Int>,
        val width: Int,
        val height: Int,
        val aspectRatio: String,
        var tabCode: Int
    ) : GenerateParams

    /**
     * 生图状态工具类
     */
    class GenerateState {
        /**
         * Replaced by every query response, and null when that response carried no data.
         */
        var results: List<CreateResultBean>? = null
        var success: Boolean = false
        /**
         * Starts true; startQuery keeps polling only while checkResult leaves it true.
         */
        var continueQuery: Boolean = true
        /**
         * Incremented once per poll and used only for logging.
         */
        var queryTimes: Int = 0
        var code: Int = 0 // 状态码
        var message: String = "" // 状态描述

        /**
         * Leaves results and queryTimes untouched, so a timeout or cancellation still keeps the
         * data from the last poll.
         */
        fun update(success: Boolean, continueQuery: Boolean, code: Int, message: String) {
            this.success = success
            this.continueQuery = continueQuery
            this.code = code
            this.message = message
        }

        /**
         * CODE_CONTINUE means polling goes on. CODE_CANCELLED makes generateResult return -999,
         * while every other failing code is passed on as the sub-code of -105.
         */
        companion object {
            const val CODE_ERROR = -1 // 失败
            const val CODE_EXCEPTION = -2 // 异常
            const val CODE_CONTINUE = 1 // 继续
            const val CODE_RESULT_ERROR = -3
            const val CODE_RETURN_ERROR = -4
            const val CODE_TIMEOUT = -5
            const val CODE_CANCELLED = -100
        }
    }

    override fun getModelType(): Int {
        return MODEL_TYPE
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyed = true
    }

    /**
     * Unpacks the request fields into generateResult in the same order.
     */
    override suspend fun generate(
        scope: CoroutineScope,
        params: GenerateRequest
    ): TaskResult<List<CreateResultBean>> {
        return generateResult(
            scope,
            params.file,
            params.filterIds,
            params.width,
            params.height,
            params.aspectRatio,
            params.tabCode
        )
    }

    /**
     * 图片生成结果
     * @param file 生图参考图
     * @param filterIds 生图滤镜
     */
    private suspend fun generateResult(
        scope: CoroutineScope,
        file: File?,
        filterIds: Array<Int>,
        width: Int,
        height: Int,
        aspectRatio: String,
        tabCode: Int
    ): TaskResult<List<CreateResultBean>> {
        // Cleared first so that the codes pushed by pushCode belong to this run only.
        codeHistory.clear()
        // 第 0 步，验证文件
        if (file == null || !file.exists()) {
            // A missing or deleted file fails before any network call is made.
            return buildResult(-100, -1, "file not found")
        }
        // 第 1 步，获取文件 md5
        val fileMd5 = DigestUtils.computeFileMd5(file)
        // Only the steps inside this block are covered by the catches below; the MD5 computation
        // above is outside it.
        try {
            // 第 2 步，获取上传参数
            val uploadSign = getUploadSign(fileMd5)

            if (uploadSign == null) {
                return buildResult(-101)
            }
            // Each step boundary checks whether the scope is still active, so a cancelled job
            // returns -999 instead of issuing the next request.
            if (!scope.isActive) {
                return buildResult(-999)
            }

            // 第 3 步，上传文件
            val uploadFileUrl = uploadFile(2, file, fileMd5, uploadSign)
            if (uploadFileUrl == null) {
                // 上传失败
                return buildResult(-102)
            }
            if (!scope.isActive) {
                return buildResult(-999)
            }

            // 第 5 步，请求生图接口
            val requestBeans: List<FilterResultBean>? = if (tabCode != 1001) {
                // Any tab code other than 1001 takes the face path, which sends only the first
                // filter id; an empty filterIds array throws here and the exception becomes result
                // -2.
                val request = ImageFaceFilterRequestBean(filterIds[0], uploadFileUrl)
                val faceResult = requestCreateFaceImage(request)
                // The single face result is wrapped in a list so both paths share the checks and
                // polling below.
                if (faceResult != null) listOf(faceResult) else null
            } else {
                // Tab 1001 sends every filter id together with the size and aspect ratio, and may
                // return several beans.
                val request =
                    ImageFilterRequestBean(filterIds, width, height, uploadFileUrl, aspectRatio)
                requestCreateImage(request)
            }

            // 检测接口返回结果
            if (requestBeans.isNullOrEmpty()) {
                // Covers both a null response and an empty list, and adds the current errorCode
                // and errorMessage to the message.
                return buildResult(-104, -1, "request create api error [$errorCode-$errorMessage]")
            }

            // Only the first bean's status is checked here; the status of every item is checked
            // again while polling.
            val firstBean = requestBeans.first()
            if (isFailed(firstBean.processStatus)) {
                // 请求生图接口返回错误（-1）
                return buildResult(-104, -2, "request create api server return error [-1]")
            }
            // 第 6 步，查询图片生成结果

            if (!scope.isActive) {
                return buildResult(-999)
            }
            val queryState = queryImageResult(scope, requestBeans)

            if (!scope.isActive) {
                return buildResult(-999)
            }
            val resultList: List<CreateResultBean>? = queryState.results
            // After a timeout, results can be non-null while success is false, so both conditions
            // are tested.
            if (resultList == null || !queryState.success) {
                if (queryState.code == GenerateState.CODE_CANCELLED) {
                    return buildResult(-999)
                }
                // Sub-codes reaching this line are CODE_RESULT_ERROR (-3), CODE_RETURN_ERROR (-4)
                // or CODE_TIMEOUT (-5).
                return buildResult(-105, queryState.code, queryState.message)
            }

            // 最终结果
            return buildResult(0, data = resultList)
        } catch (ex: CancellationException) {
            // Must come before the Exception catch, because CancellationException is itself an
            // Exception and would otherwise be reported as -2. The polling timeout is already
            // caught inside queryImageResult.
            return buildResult(-999)
        } catch (ex: Exception) {
            ex.printStackTrace()
            // Any other failure, such as a file or network exception, is reported as -2 with the
            // exception message or its text form.
            return buildResult(-2, -1, ex.message ?: ex.toString())
        }
    }

    /**
     * 获取腾讯上传参数
     */
    private suspend fun getUploadSign(key: String): TencentUploadBean? {
        // 获取历史桶
        if (uploadCache[key] != null) {
            // The cache is keyed by the file's MD5, so uploading a file with the same content
            // again skips the signature request.
            return uploadCache[key]
        }

        // 获取上传参数
        pushCode(1)
        return suspendCoroutine { continuation ->
            AiNetClient.instance.getImageUploadSign(object :
                ResponseCallback<TencentUploadBean?> {
                override fun onResponse(response: ApiResult<TencentUploadBean?>) {
                    applyResponse("getUploadSign", response)
                    if (response.hasData()) {
                        // Only responses with data are cached; a null signature resumes with null,
                        // which generateResult turns into -101.
                        uploadCache.put(key, response.data!!)
                    }
                    continuation.resume(response.data)
                }
            })
        }
    }

    /**
     * For example, status 1 or -1 gives true, and 2 gives false.
     */
    fun isFinalStatus(processStatus: Int): Boolean {
        return processStatus == STATUS_FAILED || processStatus == STATUS_FINISHED;
    }

    fun isFailed(processStatus: Int): Boolean {
        return processStatus == STATUS_FAILED;
    }

    /**
     * Statuses 0, 2, 3 and 4 count as still running. Any other value that is not -1, such as 5, is
     * then treated like a finished item by checkResult.
     */
    fun isGenerating(processStatus: Int): Boolean {
        return processStatus == STATUS_GENERATING || processStatus == STATUS_WAITING ||
            processStatus == STATUS_QUEUED || processStatus == STATUS_PENDING;
    }

    fun isCompleted(processStatus: Int): Boolean {
        return processStatus == STATUS_FINISHED;
    }

    /**
     * 第 6 步，查询图片生成结果
     * 从第 5 步请求生图接口获取的创建对象列表中，取出每个对象的 [FilterResultBean.id] 字段
     * 组成 id 数组，循环调用查询接口，不断轮询直至获取生成图片信息，轮询间隔
     * 为 [retryDelay] 毫秒，超过总超时时长 [timeoutMillis] 视为生成失败
     */
    private suspend fun queryImageResult(
        scope: CoroutineScope,
        results: List<FilterResultBean>
    ): GenerateState {
        // The first bean's status decides the first wait: 0 ms if it is already 1, otherwise
        // firstQueryDelay.
        val requestBean = results[0]
        val generateState = GenerateState()
        // Marks the start of the polling step, just as 1 and 3 mark the signature and create
        // steps.
        pushCode(4)

        // 解析获取 id 数组
        val ids = ArrayList<Int>()
        // The ids keep the order of the create response.
        for (result in results) {
            ids.add(result.id)
        }

        // 设置第一次调用间隔
        val firstTimeDelay = if (isCompleted(requestBean.processStatus)) 0L else firstQueryDelay

        // The 90000 ms limit covers every wait and call together. After the 6000 ms first wait,
        // each retry adds 3000 ms plus the call time, so at most about 28 retries fit.
        return try {
            // 使用超时控制查询总时长
            withTimeout(timeoutMillis) {
                // 开始查询图片生成结果
                return@withTimeout startQuery(scope, ids.toTypedArray(), firstTimeDelay, generateState)
            }
        } catch (e: TimeoutCancellationException) {
            // 协程超时
            LogUtil.logTagged(tag, "查询结果时间超过" + timeoutMillis / 1000 + "秒，视为生成失败")
            // Timeout stops polling without success, and the results from the last poll stay in
            // the state.
            generateState.update(
                false,
                false, GenerateState.CODE_TIMEOUT,
                "query result timeout"
            )
            generateState
        }
    }

    /**
     * 调用 查询生图结果 接口
     */
    private suspend fun queryResult(ids: Array<Int>, state: GenerateState): GenerateState {
        // Mutates and resumes the same state object it was given; results become null when the
        // response has no data.
        return suspendCoroutine { continuation ->
            AiNetClient.instance.queryImageResult(ids, object : ResponseCallback<List<CreateResultBean>?> {
                override fun onResponse(response: ApiResult<List<CreateResultBean>?>) {
                    applyResponse("queryResult", response)
                    state.results = response.data
                    continuation.resume(state)
                }
            })
        }

    }

    /**
     * 第 5 步，请求图生图接口（脸部滤镜）
     */
    private suspend fun requestCreateFaceImage(bean: ImageFaceFilterRequestBean): FilterResultBean? {
        // Uses the same step code 3 as requestCreateImage, since both are the create step.
        pushCode(3)
        return suspendCoroutine { continuation ->
            AiNetClient.instance.requestCreateFaceImage(
                bean,
                object : ResponseCallback<FilterResultBean?> {
                    override fun onResponse(response: ApiResult<FilterResultBean?>) {
                        applyResponse("requestCreateFaceImage", response)
                        val result: FilterResultBean? = response.data
                        continuation.resume(result)
                    }
                }
            )
        }
    }

    /**
     * 第 5 步，请求图生图接口
     */
    private suspend fun requestCreateImage(bean: ImageFilterRequestBean): List<FilterResultBean>? {
        pushCode(3)
        return suspendCoroutine { continuation ->
            AiNetClient.instance.requestCreateImage(
                bean,
                object : ResponseCallback<List<FilterResultBean>?> {
                    override fun onResponse(response: ApiResult<List<FilterResultBean>?>) {
                        applyResponse("requestCreateImage", response)
                        val responseData = response.data
                        continuation.resume(responseData)
                    }
                }
            )
        }
    }

    /**
     * 开始不断查询图片生成结果
     *
     * @param delay 间隔时间
     */
    private suspend fun startQuery(
        scope: CoroutineScope,
        ids: Array<Int>,
        delay: Long,
        generateState: GenerateState
    ): GenerateState {
        // 等待一段时间开始第一次调用或重试调用
        delay(delay)

        // 开始结果查询
        generateState.queryTimes++
        // 调用查询接口
        queryResult(ids, generateState)
        // Checked right after the call returns, so a cancelled scope never has its results
        // inspected.
        if (!scope.isActive) {
            generateState.update(false, false, GenerateState.CODE_CANCELLED, "query cancelled")
            return generateState
        }

        // 检查查询结果
        LogUtil.logTagged(tag,"startQuery: -----queryTimes = " + generateState.queryTimes)
        // checkResult updates the shared state in place and returns that same object.
        val checkResult = checkResult(generateState)
        // Each retry is a new recursive call, so the depth grows by one per poll and is limited
        // only by the withTimeout in queryImageResult.
        if (!checkResult.continueQuery) {
            return generateState
        }

        // 循环自身调用，开始重试查询
        return startQuery(scope, ids, retryDelay, generateState)
    }

    /**
     * Stops on null results with CODE_RESULT_ERROR. Keeps polling as soon as any item is still
     * status 0, 2, 3 or 4. Stops with CODE_RETURN_ERROR on the first item with -1, or on an empty list.
     * Success needs every item to be neither generating nor failed.
     */
    private fun checkResult(state: GenerateState): GenerateState {
        val resultList: List<CreateResultBean>? = state.results
        if (resultList == null) {
            // 未返回任何查询结果（异常）
            state.update(
                false, false, GenerateState.CODE_RESULT_ERROR,
                "query result error, $errorCode-$errorMessage"
            )
            return state
        } else if (resultList.isNotEmpty()) {
            // Filled with the image URLs of the finished items seen before the loop stops.
            val resultUrls: MutableList<String?> = ArrayList()
            var failed = false
            // 遍历生成结果
            for (resultBean in resultList) {
                // 生图继续，继续请求查询接口
                if (isGenerating(resultBean.processStatus)) {
                    // The first item still in progress ends the scan. Statuses [1, 2] therefore
                    // keep polling, while [-1, 2] fail at the first item without ever reaching the
                    // 2.
                    LogUtil.logTagged(tag, "checkResult: -----continue request ----")
                    state.update(false, true, GenerateState.CODE_CONTINUE, "server generating")
                    return state
                }

                // 生成失败
                if (isFailed(resultBean.processStatus)) {
                    LogUtil.logIfEnabled(tag, "checkResult: error" + JsonUtil.toJson(resultBean))
                    // Breaking with failed set to true skips the success branch and falls through
                    // to CODE_RETURN_ERROR.
                    failed = true
                    break
                }

                // 将生成成功的图片下载链接添加至集合
                resultUrls.add(resultBean.imgUrl)
            }

            // 全部结果均已生成成功
            if (!failed) {
                // Reached only when every item was neither in progress nor -1, for example [1, 1].
                LogUtil.logTagged(tag, "checkResult: --- result isSuccess = " + JsonUtil.toJson(state.results))
                state.update(true, false, 0, "generate success")
                return state
            }
        }

        // Reached for an empty list or for a failed item.
        state.update(
            false,
            false,
            GenerateState.CODE_RETURN_ERROR,
            "query result return error -1"
        )
        return state
    }
}
