/*
 * Stacks a crop image view under an overlay view, both taken from view_crop, and keeps the two in
 * step. Styled attributes from ucrop_UCropView are passed to both children. bindListeners then
 * links them: the image's crop ratio sets the overlay's target aspect ratio. Each overlay rect
 * change is stored in cropRectF, applied to the image and forwarded to overlayViewChangeListener.
 * recreateCropImageView swaps in a fresh image view and rebinds it.
 */
package com.selnovel.ai.art.anime.function.widget

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.selnovel.ai.art.anime.R
import com.yalantis.ucrop.callback.OverlayViewChangeListener

class AiCropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttrs: Int = 0
) : FrameLayout(context, attrs, defStyleAttrs) {

    /**
     * Replaced by recreateCropImageView, so callers should read this property again rather than
     * keep an old reference.
     */
    var cropImageView: AiCropImageView
        private set
    val overlayView: AiOverlayView
    var cropRectF: RectF? = null
    var overlayViewChangeListener: OverlayViewChangeListener? = null
    private var firstCropUpdate = true

    init {
        LayoutInflater.from(context).inflate(R.layout.view_crop, this, true)
        cropImageView = findViewById<AiCropImageView>(R.id.image_view_crop)!!
        overlayView = findViewById<AiOverlayView>(R.id.view_overlay)!!

        // Attributes
        var a = context.obtainStyledAttributes(attrs, R.styleable.ucrop_UCropView)
        overlayView.processStyledAttributes(a)
        cropImageView.processStyledAttributes(a)
        // The TypedArray is recycled only after both children have read from it.
        a.recycle()

        bindListeners()
    }

    /**
     * Lets children show their pressed state at once instead of after the scroll-detection delay.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    /**
     * Method for reset state for the crop image view such as rotation, scale, translation.
     * Be careful: this method recreate the crop image view instance and reset View references.
     */
    fun recreateCropImageView() {
        removeView(cropImageView)
        cropImageView = AiCropImageView(context)
        bindListeners()
        // The new view receives the overlay's current rect straight away, with true as the second
        // argument.
        cropImageView.setCropRect(overlayView.cropViewRect, true)
        // Index 0 keeps the image beneath the overlay in drawing order.
        addView(cropImageView, 0)
    }

    private fun bindListeners() {
        cropImageView.setCropBoundsChangeListener { cropRatio ->
            overlayView.setTargetAspectRatio(cropRatio)
        }
        overlayView.setOverlayViewChangeListener(object : OverlayViewChangeListener {
            override fun onCropRectUpdated(cropRect: RectF) {
                cropRectF = cropRect
                // The first update passes false and every later one passes true; firstCropUpdate
                // is not reset when the image view is recreated.
                cropImageView.setCropRect(cropRect, !firstCropUpdate)
                firstCropUpdate = false
                if (overlayViewChangeListener != null) {
                    overlayViewChangeListener!!.onCropRectUpdated(cropRect)
                }
            }

            // Dragging the frame past its bounds moves the image instead.
            override fun postTranslate(deltaX: Float, deltaY: Float) {
                cropImageView.postTranslate(deltaX, deltaY)
            }
        })
    }


}
