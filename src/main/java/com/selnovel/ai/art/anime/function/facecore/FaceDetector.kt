/*
 * Runs ML Kit face detection on a bitmap as a suspend call. detect wraps the bitmap and rotation
 * in an InputImage and runs it on a detector that is built lazily and cached in a field. The
 * coroutine resumes on the main thread with each Face wrapped in a FaceResult, or with null on
 * failure. Each call logs its timing and every face's head Euler angles. release closes and clears
 * the cached detector on the main thread, so the next detect builds a new one.
 */
package com.selnovel.ai.art.anime.function.facecore

import android.graphics.Bitmap
import app.util2.logInfo
import app.util2.postMain as runOnUiThread
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import face.FaceResult
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class FaceDetector {

    companion object {
        const val MODE_1 = 1
        const val MODE_2 = 1 shl 1
        const val MODE_3 = 3
        const val MODE_4 = 4
        const val MODE_5 = 5
        const val MODE_6 = 6
        var enabled: Boolean = false

        const val TAG = "FACE_DETECT"
    }

    private var detector: com.google.mlkit.vision.face.FaceDetector? = null

    private var pendingTask: Task<List<Face>>? = null

    // Resumes with null when detection fails.
    suspend fun detect(bitmap: Bitmap, rotationDegrees: Int): List<FaceResult>? {
        // The coroutine stays suspended until the success or failure listener below resumes it,
        // and cancelling the caller does not stop the ML Kit task.
        return suspendCoroutine { continuation ->
            val image = InputImage.fromBitmap(bitmap, rotationDegrees)

            logInfo(
                TAG, "detect start rotationDegrees = $rotationDegrees" +
                        ", size: ${image.width} * ${image.height}"
            )

            val startTime = System.currentTimeMillis()
            val task = getOrCreateDetector().process(image)
            task.addOnSuccessListener { faces ->
                logInfo(
                    TAG,
                    "detect success spend time ${System.currentTimeMillis() - startTime}, ${faces.size}"
                )
                faces.forEach { face ->
                    val rotX = face.headEulerAngleX
                    val rotY = face.headEulerAngleY
                    val rotZ = face.headEulerAngleZ
                    logInfo(
                        TAG,
                        "${face.trackingId} 上下旋转角度（俯仰角） = $rotX, 左右旋转角度（偏航角） = $rotY, 倾斜角度（滚动角） = $rotZ, face = $face"
                    )
                }
                // Resuming is posted to the main thread, so the caller continues there whichever
                // thread ran the listener.
                runOnUiThread { continuation.resume(faces.map { FaceResult(it) }) }
            }
            task.addOnFailureListener { error ->
                logInfo(
                    TAG,
                    "detect error spend time ${System.currentTimeMillis() - startTime}  ${error.message} $error"
                )
                runOnUiThread { continuation.resume(null) }
            }
            pendingTask = task
        }
    }

    /**
     * The field is copied into a local so the null check and the return use the same value; the
     * first call creates a client in fast mode with landmarks turned off.
     */
    private fun getOrCreateDetector(): com.google.mlkit.vision.face.FaceDetector {
        var detector = detector
        if (detector != null) {
            return detector
        }
        val options = FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_NONE)
            .build()
        detector = FaceDetection.getClient(options)
        this.detector = detector
        return detector
    }

    fun release() {
        // Closing and clearing are posted to the main thread, so they run after any work already
        // queued there.
        runOnUiThread {
            detector?.close()
            detector = null
        }
    }
}
