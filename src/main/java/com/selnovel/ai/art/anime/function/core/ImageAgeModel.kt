/*
 * Turns a local image file into the URL of an age-changed image through a chain of suspended
 * network calls. generate passes the work to generateAgeImage, which runs four stages in order:
 * upload credentials (cached by file MD5 in uploadCache), uploadFile, an age key (cached by MD5
 * and age in ageCache), then the transform request. Between stages it checks whether the scope is
 * still active and returns -999 once it is not. Each failing stage has its own code from -101 to
 * -104, and any exception becomes -2 with its message.
 */
package com.selnovel.ai.art.anime.function.core

import android.util.LruCache
import app.util.DigestUtils
import app.util2.LogUtil
import com.selnovel.ai.art.anime.net.AiNetClient
import com.selnovel.ai.art.anime.net.ApiResult
import com.selnovel.ai.art.anime.net.bean.TencentAgeBean
import com.selnovel.ai.art.anime.net.bean.TencentUploadBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import callback.ResponseCallback
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ImageAgeModel(tag: String) : AbstractTaskLoader<ImageAgeModel.ImageAgeParams, String>(tag) {

    class ImageAgeParams(
        val file: File?,
        val age: Int
    ) : GenerateParams

    /**
     * Holds at most 50 age keys, keyed by MD5, "_" and age, for example "abc_40". Only responses
     * with data are stored, and an entry is removed when its transform returns no data.
     */
    private val ageCache = LruCache<String, TencentAgeBean>(50)

    /**
     * STEP_FINISH is 5, one past the highest step pushed, which is STEP_GENERATE_AGE_IMAGE = 4.
     */
    override fun getStepCount(): Int = STEP_FINISH

    override fun onDestroy() {
        super.onDestroy()
        // Drops every cached age key when the loader is destroyed.
        ageCache.evictAll()
    }

    override suspend fun generate(
        scope: CoroutineScope,
        params: ImageAgeParams
    ): TaskResult<String> {
        return generateAgeImage(scope, params.file, params.age)
    }

    /**
     * 1.通过文件获取上次腾讯云存储时的key
     * 2.腾讯云存储图片
     * 3.调用接口生成年龄变化图片
     */
    private suspend fun generateAgeImage(
        scope: CoroutineScope,
        file: File?,
        age: Int
    ): TaskResult<String> {
        // Cleared before the file check, so even the early -100 return starts from an empty
        // history.
        codeHistory.clear()
        if (file == null || !file.exists()) {
            LogUtil.logTagged(tag, "uploadImageFile: ---------file is not exist ")
            return buildResult(-100, -1, "file is not exist")
        }
        // The MD5 keys both caches, so the same file content reuses its upload credentials at any
        // age and its age key for that same age.
        val fileMd5 = DigestUtils.computeFileMd5(file)
        try {
            val bean = fetchUploadBean(file, fileMd5) ?: return buildResult(-101)
            if (!scope.isActive) {
                return buildResult(-999)
            }
            // A null or empty result from the upload stage maps to -102.
            val listUrl = uploadFile(STEP_CHECK, file, fileMd5, bean)
            if (!scope.isActive) {
                return buildResult(-999)
            }
            if (listUrl.isNullOrEmpty()) {
                return buildResult(-102)
            }
            val ageBean = fetchAgeBean(file.name, fileMd5, age) ?: return buildResult(-103)
            if (!scope.isActive) {
                return buildResult(-999)
            }
            val url = startGetAgeImage(ageBean, fileMd5, age)
            if (!scope.isActive) {
                return buildResult(-999)
            }
            return if (url.isNullOrEmpty()) {
                buildResult(-104)
            } else {
                buildResult(0, data = url)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Falls back to toString() when the exception carries no message.
            return buildResult(-2, -1, e.message ?: e.toString())
        }
    }

    private suspend fun fetchAgeBean(fileName: String, fileMd5: String, age: Int): TencentAgeBean? {
        val key = fileMd5 + "_" + age
        // On a cache hit no step code is pushed and no request is made.
        if (ageCache.get(key) != null) {
            return ageCache.get(key)
        }
        pushCode(STEP_QUERY_AGE)
        return suspendCoroutine { continuation ->
            AiNetClient.instance.getTencentAgeKey(fileName, age, object : ResponseCallback<TencentAgeBean> {
                override fun onResponse(response: ApiResult<TencentAgeBean>) {
                    applyResponse("getAgeApiKey", response)
                    val data = response.data
                    if (response.hasData() && data != null) {
                        ageCache.put(key, data)
                    }
                    // Resumes with response.data even when hasData() is false, so a null here
                    // makes the caller return -103.
                    continuation.resume(response.data)
                }
            })
        }
    }

    private suspend fun fetchUploadBean(file: File, fileMd5: String): TencentUploadBean? {
        if (uploadCache.get(fileMd5) != null) {
            // As with the age key, a hit skips pushCode(STEP_UPLOAD) and the network call.
            return uploadCache.get(fileMd5)!!
        }
        pushCode(STEP_UPLOAD)
        return suspendCoroutine { continuation ->
            AiNetClient.instance.getTencentUploadKey(file.name, object : ResponseCallback<TencentUploadBean> {
                override fun onResponse(response: ApiResult<TencentUploadBean>) {
                    applyResponse("getUploadKey", response)
                    val data = response.data
                    if (response.hasData() && data != null) {
                        uploadCache.put(fileMd5, data)
                    }
                    continuation.resume(response.data)
                }
            })
        }
    }

    private suspend fun startGetAgeImage(bean: TencentAgeBean, fileMd5: String, age: Int): String? {
        pushCode(STEP_GENERATE_AGE_IMAGE)
        return suspendCoroutine { continuation ->
            AiNetClient.instance.requestAgeTransform(bean, age.toInt(), object : ResponseCallback<String> {
                override fun onResponse(response: ApiResult<String>) {
                    applyResponse("startGetAgeImage", response)
                    // Dropping the cached key on failure makes the next run for this MD5 and age
                    // fetch a fresh key.
                    if (!response.hasData()) {
                        ageCache.remove(fileMd5 + "_" + age)
                    }
                    continuation.resume(response.data)
                }
            })
        }
    }

    companion object {
        /**
         * The step codes follow the stages in run order; STEP_CHECK is passed to uploadFile.
         */
        const val STEP_UPLOAD: Int = 1
        const val STEP_CHECK: Int = 2
        const val STEP_QUERY_AGE: Int = 3
        const val STEP_GENERATE_AGE_IMAGE: Int = 4
        const val STEP_FINISH: Int = 5
    }
}
