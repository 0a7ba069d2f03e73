package face

import android.graphics.Rect
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceLandmark

/**
 * One detected face: its roll angle, a mutable copy of its box and its landmarks by ML Kit type.
 */
class FaceResult(private val face: Face) {
    val angle: Float
        get() = face.headEulerAngleZ

    val boundingBox: Rect = Rect(face.boundingBox)

    fun landmark(type: Int): FaceLandmark? = face.getLandmark(type)
}
