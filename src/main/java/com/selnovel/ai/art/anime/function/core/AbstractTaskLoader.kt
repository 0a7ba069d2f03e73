/*
 * Base class for task loaders. It records a run's progress as a list of integer codes. pushCode
 * adds a code and notifies the listener, while uploadFile only records it. applyResponse stores
 * the latest code and message, and buildResult falls back to them when wrapping a TaskResult.
 * Uploads run on CosUploader and are wrapped as suspending calls, with LRU caches keyed by a
 * caller-given cacheKey so a repeated upload can be skipped. onDestroy cancels uploads, clears the
 * caches and drops the listener.
 */
package com.selnovel.ai.art.anime.function.core

import android.util.LruCache
import com.selnovel.ai.art.anime.net.ApiResult
import com.selnovel.ai.art.anime.net.bean.TencentUploadBean
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import upload.CosUploader
import upload.UploadCallback
import java.io.File
import java.util.LinkedList
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

abstract class AbstractTaskLoader<I : GenerateParams, T>(val tag: String) : TaskResultSource<I, T> {

    // 任务过程状态监听
    interface CodeListener {
        fun onCode(code: Int)
    }

    var listener: CodeListener? = null

    // codeHistory 是运行轨迹
    protected var errorCode: Int = -1
    protected var errorMessage: String = ""
    /**
     * Every pushed or upload code is appended here, so getFirstCode and getLastCode report the
     * first and most recent step of the run.
     */
    protected val codeHistory = LinkedList<Int>() // 状态历史

    /**
     * subStatus and message default to whatever the last applyResponse stored; for example, after
     * a COS client error, buildResult(CODE_UPLOAD) carries that exception's errorCode and message.
     */
    protected fun buildResult(
        code: Int,
        subStatus: Int = errorCode,
        message: String = errorMessage,
        data: T? = null
    ): TaskResult<T> = TaskResult(code, subStatus, message, data)

    protected fun pushCode(code: Int) {
        listener?.onCode(code)
        codeHistory.add(code)
    }

    /**
     * Both getters return -1 while no code has been recorded.
     */
    override fun getFirstCode(): Int = codeHistory.getOrNull(0) ?: -1
    override fun getLastCode(): Int = codeHistory.getOrNull(codeHistory.lastIndex) ?: -1

    // ==================== 缓存 ====================

    protected val uploadCache = LruCache<String, TencentUploadBean>(50)
    /**
     * Maps cacheKey to an uploaded URL, holding up to 50 entries, least recently used evicted
     * first.
     */
    private val urlCache = LruCache<String, String>(50)

    // ==================== COS 上传 ====================

    protected val uploader = CosUploader()

    /**
     * 接口响应结果
     * @param functionName 函数名
     * @param response 输出参数
     */
    protected fun applyResponse(functionName: String, response: ApiResult<*>) {
        // These values are overwritten on every call, so a later successful upload replaces an
        // earlier error with 200 and "success".
        errorCode = response.code
        errorMessage = response.message
    }

    override fun onDestroy() {
        uploader.cancelAll()
        urlCache.evictAll()
        uploadCache.evictAll()
        listener = null
    }

    /**
     * 【协程挂起上传】上传图片文件到 COS 存储
     *
     * @param cacheKey 当前上传文件的记录键
     * @param imageFile 本地图片文件路径
     * @param bean 上传凭证
     * @return 上传结果
     */
    protected suspend fun uploadFile(code: Int, imageFile: File, cacheKey: String, bean: TencentUploadBean): String? {
        // A cached non-empty URL returns at once, with no upload and no code recorded.
        if (!urlCache[cacheKey].isNullOrEmpty()) return urlCache[cacheKey]
        // 只记录状态，不通知监听
        codeHistory.add(code)
        // Suspends until the uploader's callback runs, then resumes with its url, which can be
        // null or empty.
        return suspendCoroutine { con ->
            uploader.upload(
                imageFile.toString(), bean,
                object : UploadCallback {
                    override fun onUploadResult(success: Boolean, url: String?, error: Exception?) {
                        if (success) {
                            if (!url.isNullOrEmpty()) {
                                // Only a non-empty URL updates the error state and is cached.
                                applyResponse("startUploadFile", ApiResult(200, "success", url))
                                urlCache.put(cacheKey, url)
                            }
                        } else if (error != null) {
                            // A failure that carries no exception leaves errorCode and
                            // errorMessage as they were.
                            if (error is CosXmlClientException) {
                                applyResponse("startUploadFile", ApiResult<String?>(error.errorCode, error.message ?: error.toString(), null))
                            } else if (error is CosXmlServiceException) {
                                applyResponse("startUploadFile", ApiResult<String?>(error.statusCode, error.httpMessage ?: error.toString(), null))
                                // Only service errors evict this key from both caches, so the next
                                // call for this key finds neither a cached URL nor a cached
                                // credential.
                                uploadCache.remove(cacheKey)
                                urlCache.remove(cacheKey)
                            }
                        }
                        con.resume(url)
                    }
                }
            )
        }
    }
}
