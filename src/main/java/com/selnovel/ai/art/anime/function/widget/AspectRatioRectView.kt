/*
 * Draws a stroked rounded rectangle with the set width-to-height ratio, fitted and centered in the
 * view. setAspectRatio and setRectColor change the state and request a redraw. onDraw recomputes
 * the rectangle from the measured size on every draw.
 */
package com.selnovel.ai.art.anime.function.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import app.device.SizeUtils
import com.selnovel.ai.art.anime.R

class AspectRatioRectView : View {
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {

    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr,
    )

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Lazy because the context is needed to convert dp to pixels.
     */
    private val cornerSize by lazy { SizeUtils.dpToPx(context, 2f).toFloat() }
    private val paint by lazy {
        val paint = Paint()
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = SizeUtils.dpToPx(context, 1.5f).toFloat()
        paint.color = ContextCompat.getColor(context, R.color.crop_scale_normal_color)
        paint
    }

    private var ratioWidth = 1
    private var ratioHeight = 1
    fun setAspectRatio(width: Int, height: Int) {
        ratioWidth = width
        ratioHeight = height
        // postInvalidate, unlike invalidate, may be called from a non-UI thread.
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left: Float
        val top: Float
        val right: Float
        val bottom: Float
        // Landscape and square ratios span the width and are centered vertically; portrait ratios
        // span the height and are centered horizontally.
        if (ratioWidth >= ratioHeight) {
            // The stroke is centered on the edge, so insetting by the stroke width keeps it inside
            // the view.
            left = paint.strokeWidth
            right = measuredWidth - paint.strokeWidth
            // The height is scaled from right, not from right minus left. Example: width and
            // height 300, stroke 3 and ratio 16:9 give right 297, rectHeight 9/16*297≈167.1,
            // top≈66.5 and bottom≈233.6.
            val rectHeight = ratioHeight.toFloat() / ratioWidth * right
            top = (measuredHeight - rectHeight) / 2f
            bottom = top + rectHeight
        } else {
            top = paint.strokeWidth
            bottom = measuredHeight - paint.strokeWidth
            // Mirrors the landscape case, scaling the width from bottom. Example: ratio 9:16 in a
            // 300 by 300 view with stroke 3 gives rectWidth≈167.1, left≈66.5 and right≈233.6.
            val rectWidth = ratioWidth.toFloat() / ratioHeight * bottom
            left = (measuredWidth - rectWidth) / 2f
            right = left + rectWidth
        }
        canvas.drawRoundRect(left, top, right, bottom, cornerSize, cornerSize, paint)
    }

    fun setRectColor(@ColorInt color: Int) {
        paint.color = color
        invalidate()
    }
}
