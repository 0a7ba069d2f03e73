/*
 * Draws a rounded-rectangle outline whose stroke is coloured by a diagonal linear gradient between
 * two colour resources, running from the top-left corner to the bottom-right corner. The paint is
 * built once, on first use, from the measured size. onDraw insets the rectangle by half the stroke
 * width so the whole stroke stays inside the view bounds.
 */
package com.selnovel.ai.art.anime.function.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.device.SizeUtils
import com.selnovel.ai.art.anime.R

class GradientStrokeFrame : View {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context?, attrs: AttributeSet?,
        defStyleAttr: Int, defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Corner radius of 4dp converted to pixels, used for both the x and y radius of the rectangle.
     */
    private val cornerRadius by lazy { SizeUtils.dp2px(context, 4f).toFloat() }

    // Created lazily on first draw, so the gradient spans the measured size
    private val paint by lazy {
        Paint().apply {
            shader = LinearGradient(
                0f,
                0f,
                measuredWidth.toFloat(),
                measuredHeight.toFloat(),
                ContextCompat.getColor(context, R.color.gender_start_color),
                ContextCompat.getColor(context, R.color.gender_end_color),
                Shader.TileMode.CLAMP
            )
            style = Paint.Style.STROKE
            strokeWidth = SizeUtils.dp2px(context, 2f).toFloat()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A stroke is centred on its path, so without this inset the outer half of the stroke
        // would fall outside the view and be clipped. For example, a 2dp stroke at 3x density is a
        // 6px line, so it is inset by 3px on every side.
        val inset = paint.strokeWidth / 2f
        canvas.drawRoundRect(
            inset,
            inset,
            measuredWidth - inset,
            measuredHeight - inset,
            cornerRadius,
            cornerRadius,
            paint
        )
    }
}
