/*
 * Runs each upload on a single background thread, so uploads go one at a time in the order
 * submitted. The futures are kept so cancelAll can stop them. upload returns at once, and the
 * result arrives only through the callback; a task cancelled before it starts never calls back.
 */
package upload

import com.selnovel.ai.art.anime.R
import com.selnovel.ai.art.anime.net.bean.TencentUploadBean
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import normal.sdk.SdkCore

/**
 * Puts a local file into the COS object named by the upload credential (bucket, region,
 * file_path) with a plain HTTP PUT that carries the temporary session token, and reports the
 * object URL. The object URL's form is the setting R.string.cos_object_url. The callback runs on
 * the upload thread.
 */
class CosUploader {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val tasks = mutableListOf<Future<*>>()

    fun objectUrl(bean: TencentUploadBean): String =
        SdkCore.getContext().getString(R.string.cos_object_url, bean.bucket, bean.region, bean.filePath)

    fun upload(path: String, bean: TencentUploadBean, callback: UploadCallback) {
        val task = executor.submit {
            val url = objectUrl(bean)
            var connection: HttpURLConnection? = null
            try {
                val file = File(path)
                connection = URL(url).openConnection() as HttpURLConnection
                connection.requestMethod = "PUT"
                connection.doOutput = true
                connection.connectTimeout = 15000
                connection.readTimeout = 30000
                // Sends the file length as Content-Length and streams the body instead of
                // buffering it. A missing file reports length 0 here, then fails when opened and
                // lands in the catch.
                connection.setFixedLengthStreamingMode(file.length())
                connection.setRequestProperty("Content-Type", "application/octet-stream")
                connection.setRequestProperty("x-cos-security-token", bean.sessionToken)
                // Both streams close after the copy; reading responseCode then waits for the
                // server's reply.
                connection.outputStream.use { out -> file.inputStream().use { it.copyTo(out) } }
                val code = connection.responseCode
                if (code in 200..299) {
                    callback.onUploadResult(true, url, null)
                } else {
                    // A non-2xx reply becomes a service exception carrying the HTTP status and
                    // message.
                    callback.onUploadResult(false, null, CosXmlServiceException(code, connection.responseMessage ?: ""))
                }
            } catch (e: Exception) {
                // File, URL and network errors become a client exception with code -1 that wraps
                // the cause.
                callback.onUploadResult(false, null, CosXmlClientException(-1, e.message ?: e.toString(), e))
            } finally {
                connection?.disconnect()
            }
        }
        synchronized(tasks) {
            // Finished or cancelled futures are pruned on each submit, so the list holds only
            // pending work and the new task.
            tasks.removeAll { it.isDone }
            tasks.add(task)
        }
    }

    fun cancelAll() {
        synchronized(tasks) {
            // cancel(true) drops tasks not yet started and interrupts the running one; the
            // executor stays usable for later uploads.
            tasks.forEach { it.cancel(true) }
            tasks.clear()
        }
    }
}
