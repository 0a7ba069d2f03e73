/*
 * Runs face detection on the bitmap at its rotation, returning an empty list when the detector
 * yields null.
 */
package com.selnovel.ai.art.anime.function

import android.graphics.Bitmap
import face.FaceResult

suspend fun ResultViewModel.detectFaceContinuation(bitmap: Bitmap, rotationDegrees: Int): List<FaceResult> {
    val face = imageEngine.faceDetector.detect(bitmap, rotationDegrees) ?: emptyList()
    return face
}
