package com.selnovel.ai.art.anime.function.facecore

import android.graphics.Bitmap
import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import util.logInfo
import util.runOnUiThread
import vc.a_2
import vc.c_2
import vc.d_2
import vc.e_2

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

    private var detector: d_2? = null

    private var pendingTask: Task<List<a_2>>? = null

    // Resumes with null when detection fails.
    suspend fun detect(bitmap: Bitmap, rotationDegrees: Int): List<a_2>? {
        // Only one of the two listeners fires, so the continuation resumes once; this suspension
        // is not cancellable.
        return suspendCoroutine { continuation ->
            val image = tc.a_2.a(bitmap, rotationDegrees)

            logInfo(
                TAG, "detect start rotationDegrees = $rotationDegrees" +
                        ", size: ${image.o()} * ${image.k()}"
            )

            // Wall-clock start shared by both listeners to log elapsed milliseconds.
            val startTime = System.currentTimeMillis()
            val task = getOrCreateDetector().O0(image)
            task.addOnSuccessListener { faces ->
                logInfo(
                    TAG,
                    "detect success spend time ${System.currentTimeMillis() - startTime}, ${faces.size}"
                )
                faces.forEach { face ->
                    val rotX = face.e()
                    val rotY = face.f()
                    val rotZ = face.g()
                    logInfo(
                        TAG,
                        "${face.l()} 上下旋转角度（俯仰角） = $rotX, 左右旋转角度（偏航角） = $rotY, 倾斜角度（滚动角） = $rotZ, face = $face"
                    )
                }
                // Both outcomes resume via runOnUiThread.
                runOnUiThread { continuation.resume(faces) }
            }
            task.addOnFailureListener { error ->
                logInfo(
                    TAG,
                    "detect error spend time ${System.currentTimeMillis() - startTime}  ${error.message} $error"
                )
                // Errors are not rethrown: callers get null and must tell it apart from an empty
                // face list.
                runOnUiThread { continuation.resume(null) }
            }
            pendingTask = task
        }
    }

    /**
     * Built lazily on the first detect and reused on every later call until release clears it.
     */
    private fun getOrCreateDetector(): d_2 {
        var detector = detector
        if (detector != null) {
            return detector
        }
        val options = e_2.a_2()
            .h(1)
            .f(1)
            .a()
        detector = c_2.b(options)
        this.detector = detector
        return detector
    }

    /**
     * Closing and clearing run on the UI thread; a detect after release builds a fresh detector.
     */
    fun release() {
        runOnUiThread {
            detector?.close()
            detector = null
        }
    }
}
