package com.selnovel.ai.art.anime.function.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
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
     * The crop frame in view coordinates; setting it fits the image to the new frame.
     */
    var cropRect: RectF
        get() = RectF(currentCropRect)
        set(value) {
            currentCropRect.set(value)
            super.setCropRect(value)
        }

    fun setAnimListener(listener: AnimListener?) {
        animListener = listener
    }

    public override fun processStyledAttributes(a: TypedArray) {
        super.processStyledAttributes(a)
    }

    /**
     * Takes the frame from the overlay; selected tells the listener that the user moved it.
     */
    fun setCropRect(cropRect: RectF, selected: Boolean) {
        this.cropRect = cropRect
        animListener?.onAnimFinished(selected)
    }

    /**
     * Shows an already decoded copy of the source at once, then loads the source with the uri the
     * crop result will be written to.
     */
    fun loadImage(input: Uri, output: Uri, bitmap: Bitmap?) {
        if (bitmap != null) {
            setImageBitmap(bitmap)
        }
        setImageUri(input, output)
    }
}
