package com.selnovel.ai.art.anime.function.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import com.yalantis.ucrop.view.GestureCropImageView

/**
 * uCrop's gesture crop view with the crop frame readable and settable from outside and a listener
 * that hears when the frame was moved by the overlay.
 */
class AiCropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : GestureCropImageView(context, attrs, defStyle) {

    interface AnimListener {
        fun onAnimFinished(isSelected: Boolean)
    }

    private var animListener: AnimListener? = null
    private val currentCropRect = RectF()

    /**
     * The crop frame in the decoded bitmap's pixels (the units of getViewBitmap), mapped through
     * the image matrix; setting it puts that box on the view and fits the image to it.
     */
    var cropRect: RectF
        get() = RectF(currentCropRect).also { rect -> Matrix().also { mCurrentImageMatrix.invert(it) }.mapRect(rect) }
        @JvmName("fitCropRect") set(value) {
            setViewCropRect(RectF(value).also { mCurrentImageMatrix.mapRect(it) })
        }

    private fun setViewCropRect(rect: RectF) {
        currentCropRect.set(rect)
        super.setCropRect(rect)
    }

    fun setAnimListener(listener: AnimListener?) {
        animListener = listener
    }

    public override fun processStyledAttributes(a: TypedArray) {
        super.processStyledAttributes(a)
    }

    /**
     * Takes the frame from the overlay, in view pixels; selected tells the listener that the user
     * moved it.
     */
    fun setCropRect(cropRect: RectF, selected: Boolean) {
        setViewCropRect(cropRect)
        animListener?.onAnimFinished(selected)
    }

    /**
     * Loads the source with the uri the crop result will be written to; an already decoded copy
     * of the source tells the loader its size (0 when unknown).
     */
    fun loadImage(input: Uri, output: Uri, bitmap: Bitmap?) {
        setImageUri(input, output, bitmap?.width ?: 0, bitmap?.height ?: 0)
    }
}
