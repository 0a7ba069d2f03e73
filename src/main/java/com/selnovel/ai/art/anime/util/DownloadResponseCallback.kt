/*
 * Receives the OkHttp result for one DownloadTask, streams a successful body to the task's
 * savePath, records the url-to-path pair in FileDownloader's persisted map, and reports progress,
 * success or error to the task's callback. Reading and file writing run on OkHttp's callback
 * thread, while every notification is posted to mainHandler so listeners run on the main thread.
 * Every ending path reaches removeDownloadTask, so a later request for the same URL starts a fresh
 * download.
 */
package com.selnovel.ai.art.anime.util

import app.util2.LogUtil
import com.selnovel.ai.art.anime.util.FileDownloader.DownloadResultData
import com.selnovel.ai.art.anime.util.FileDownloader.DownloadTask
import com.selnovel.ai.art.anime.util.FileDownloader.LOG_TAG
import com.selnovel.ai.art.anime.util.FileDownloader.loadResultData
import com.selnovel.ai.art.anime.util.FileDownloader.mainHandler
import com.selnovel.ai.art.anime.util.FileDownloader.removeDownloadTask
import com.selnovel.ai.art.anime.util.FileDownloader.saveResultData
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.jvm.internal.Ref
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class DownloadResponseCallback(private val task: DownloadTask) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        LogUtil.logIfEnabled(LOG_TAG, "Download failed: ${e.message}")
        mainHandler.post {
            notifyFailure(task, e)
        }
        removeDownloadTask(task.url)
    }

    override fun onResponse(call: Call, response: Response) {
        // onResponse 在子线程中执行，可在此进行写文件等耗时操作
        if (!response.isSuccessful) {
            // The unread body is closed before returning; the HTTP error then goes through
            // onFailure on the main thread, which posts onError and removes the pending task.
            response.close()
            mainHandler.post {
                notifyHttpError(this, call, response)
            }
            return
        }
        val destinationFile = File(task.savePath)
        destinationFile.parentFile?.mkdirs()

        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null

        try {
            inputStream = response.body?.byteStream()
            outputStream = FileOutputStream(destinationFile)
            val buffer = ByteArray(8 * 1024)
            //已读取的总字节数
            var totalBytesRead = Ref.LongRef()
            // contentLength is -1 when the length is unknown or there is no body, and that value
            // is passed unchanged to notifyProgress.
            val totalBytesToBeRead = response.body?.contentLength() ?: -1L
            var bytesRead: Int?
            //inputStream.read(buffer)读取到-1 表示读完了；没有 body 时同样结束
            while (inputStream?.read(buffer).also { bytesRead = it } ?: -1 != -1) {
                //写入本次读取到的字节
                outputStream.write(buffer, 0, bytesRead ?: 0)
                totalBytesRead.element += bytesRead?.toLong() ?: 0
                // The posted lambda reads the shared LongRef when it runs, not when it is posted,
                // so a queued update can report bytes written after it was queued.
                mainHandler.post {
                    notifyProgress(task, totalBytesRead, totalBytesToBeRead)
                }
            }
            //读取完毕，需要写入到记录map
            synchronized(FileDownloader) {
                // synchronized(FileDownloader) uses the same monitor as its @Synchronized methods,
                // so this copy-modify-save of the record cannot interleave with another
                // completion; the HashMap copy is needed because dataMap is a read-only Map.
                val dataMap = HashMap(loadResultData().dataMap)
                dataMap[task.url] = task.savePath
                saveResultData(DownloadResultData(dataMap))
            }
            mainHandler.post {
                notifyComplete(task, destinationFile)
            }
        } catch (e: IOException) {
            mainHandler.post {
                notifyIoFailure(task, e)
            }
        } finally {
            inputStream?.close()
            outputStream?.close()
            removeDownloadTask(task.url)
        }
    }

    private fun notifyIoFailure(task: DownloadTask, e: IOException) {
        task.callback?.apply {
            onError(task.url, e.message ?: "Unknown error")
        }
    }

    private fun notifyComplete(task: DownloadTask, destinationFile: File) {
        task.callback?.apply {
            onSuccess(task.url, destinationFile)
        }
    }

    private fun notifyProgress(
        task: DownloadTask,
        totalBytesRead: Ref.LongRef,
        totalBytesToBeRead: Long
    ) {
        // For example, 4096 of 16384 bytes read gives 0.25.
        val progress = totalBytesRead.element.toFloat() / totalBytesToBeRead.toFloat()
        task.callback?.apply {
            onProgress(task.url, progress)
        }
    }

    private fun notifyHttpError(
        downloadResponseCallback: DownloadResponseCallback,
        call: Call,
        response: Response
    ) {
        // For example, the message reads "Server returned HTTP 404 Not Found" when the server
        // sends that status line.
        downloadResponseCallback.onFailure(
            call,
            IOException("Server returned HTTP ${response.code} ${response.message}")
        )
    }

    private fun notifyFailure(task: DownloadTask, e: IOException) {
        task.callback?.onError(task.url, e.message ?: "Unknown error")
    }
}
