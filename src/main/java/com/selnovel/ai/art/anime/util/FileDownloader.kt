/*
 * Downloads single URLs through OkHttp, keeps at most one in-flight task per URL, and persists a
 * url-to-file map in MmkvStore so a URL already on disk is served from the recorded file instead
 * of being fetched again. addDownloadTask validates its input and checks the persisted map. It
 * then either reuses a pending task or enqueues a new one, whose DownloadResponseCallback writes
 * the file, updates the map and removes the task. The pending map and the record's updates share
 * the object's monitor. Results reach callers on the main thread through mainHandler, except
 * downloadFromUrl's invalid-URL error.
 */
package com.selnovel.ai.art.anime.util

import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import androidx.annotation.Keep
import app.storage.MmkvStore
import app.util2.LogUtil
import java.io.File
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import normal.sdk.SdkCore
import okhttp3.OkHttpClient
import okhttp3.Request

object FileDownloader {
    const val LOG_TAG = "FileDownloader"

    private const val RESULT_DATA_KEY = "key_download_result_data"

    private val httpClient = OkHttpClient()

    private val pendingTasks = LinkedHashMap<String, DownloadTask>()

    val mainHandler = Handler(Looper.getMainLooper())

    @Keep
    @Parcelize
    data class DownloadResultData(
        val dataMap: Map<String, String>
    ) : Parcelable {
        // True only when url has a recorded path and that file still exists; the inner return
        // exits hadDownload directly, and a missing entry falls through to false.
        fun hadDownload(url: String): Boolean {
            return dataMap[url]?.let {
                return File(it).exists()
            } ?: false
        }
    }

    private val emptyResultData = DownloadResultData(mapOf())

    private val downloadScope = CoroutineScope(Dispatchers.IO)

    fun loadResultData(): DownloadResultData {
        // Falls back to an empty record when nothing is stored under RESULT_DATA_KEY, so callers
        // never receive null.
        val data = MmkvStore.getInstanceLazy().getParcelable(RESULT_DATA_KEY, DownloadResultData::class.java) ?: emptyResultData
        return data
    }

    fun saveResultData(resultData: DownloadResultData) {
        MmkvStore.getInstanceLazy().putParcelable(RESULT_DATA_KEY, resultData)
    }

    data class DownloadTask(
        val url: String,
        val savePath: String,
        var callback: DownloadCallback? = null
    )

    interface DownloadCallback {
        fun onProgress(url: String, progress: Float)
        fun onSuccess(url: String, file: File)
        fun onError(url: String?, error: String)
    }

    @Synchronized
    fun downloadFromUrl(downloadUrl: String, callback: DownloadCallback?) {
        // An unparsable URL is reported synchronously on the calling thread, unlike
        // addDownloadTask's errors, which are posted.
        val url = try {
            URL(downloadUrl)
        } catch (e: Exception) {
            callback?.onError(downloadUrl, "url is invalid")
            return
        }
        addDownloadTask(
            downloadUrl, SdkCore.getContext().cacheDir.path + File.separator + url.path.substring(url.path.lastIndexOf("/") + 1),
            callback
        )
    }

    @Synchronized
    fun addDownloadTask(url: String, savePath: String, callback: DownloadCallback?) {
        if (url.isEmpty()) {
            mainHandler.post {
                callback?.onError(url, "Invalid URL")
            }
            LogUtil.logIfEnabled(LOG_TAG, "Invalid URL")
            return
        }
        if (savePath.isEmpty()) {
            mainHandler.post {
                callback?.onError(url, "Invalid save path")
            }
            LogUtil.logIfEnabled(LOG_TAG, "Invalid save path")
            return
        }
        //如果本地已存在，就不需要下载
        val loadResultData = loadResultData()
        // If the URL is already on disk, the recorded file is copied on the IO scope when the new
        // savePath differs and is absent. onError is posted if the copy fails.
        if (loadResultData.hadDownload(url)) {
            downloadScope.launch {
                val waitCopySavePath = loadResultData.dataMap[url]
                // When the recorded path equals savePath or savePath already exists, nothing is
                // copied and success is reported for savePath as it is.
                if (waitCopySavePath != null
                    && waitCopySavePath != savePath && !File(savePath).exists()) {
                    try {
                        File(waitCopySavePath).copyTo(File(savePath))
                    } catch (e: Exception) {
                        LogUtil.logError(LOG_TAG, "File already exists, but copy failed", e)
                        mainHandler.post {
                            callback?.onError(url, "copy failed")
                        }
                        return@launch
                    }
                }
                mainHandler.post {
                    callback?.onSuccess(url, File(savePath))
                }
                LogUtil.logTagged(LOG_TAG, "File already exists, url = ${url}, savePath = $savePath")
            }
            return
        }
        // A repeat request for a URL that is still downloading only swaps in the new callback, so
        // the earlier caller gets no further progress, success or error.
        if (pendingTasks.containsKey(url)) {
            pendingTasks[url]!!.callback = callback
        } else {
            LogUtil.logTagged(LOG_TAG, "addDownloadTask url = ${url}, savePath = $savePath")
            val task = DownloadTask(url, savePath).also { it.callback = callback }
            pendingTasks[url] = task
            startDownload(task)
        }
    }

    private fun startDownload(task: DownloadTask) {
        val request = Request.Builder()
            .url(task.url)
            .get()
            .build()

        // enqueue returns at once; the response is handled on OkHttp's threads, and the callback
        // later takes this object's lock through removeDownloadTask.
        httpClient.newCall(request).enqueue(DownloadResponseCallback(task))
    }

    @Synchronized
    fun removeDownloadTask(url: String) {
        pendingTasks.remove(url)
        LogUtil.logTagged(LOG_TAG, "Download task removed for URL: $url")
    }

    /**
     * Open, and each method only logs, so a subclass can override just the events it needs.
     */
    open class LoggingDownloadCallback : DownloadCallback {
        override fun onProgress(url: String, progress: Float) {
            LogUtil.logTagged(LOG_TAG, "Download url = ${url}, progress: $progress")
        }

        override fun onSuccess(url: String, file: File) {
            LogUtil.logTagged(LOG_TAG, "Download successful: ${url}, file = $file")
        }

        override fun onError(url: String?, error: String) {
            LogUtil.logIfEnabled(LOG_TAG, "Download failed: url = ${url}, error = $error")
        }
    }
}
