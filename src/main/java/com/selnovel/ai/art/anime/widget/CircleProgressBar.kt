/*
 * Draws a square ring progress indicator: a full circle in one color is the track, and a clockwise
 * arc from twelve o'clock shows progress out of 100. setProgress sets progress directly, while
 * setProgressAnimated animates it up from zero; both clamp to 0..100 and invalidate, so onDraw
 * recomputes the arc from the current progress. One Paint is shared by the track and the arc, so
 * drawProgress resets its shader and color before each part. The color, width and gradient setters
 * only store values and request a redraw.
 */
package com.selnovel.ai.art.anime.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.OvershootInterpolator
import com.selnovel.ai.art.anime.R
import kotlin.math.min

/**
 * 圆形进度条
 * 1. 可指定颜色
 * 2. 可支持渐变色
 */
class CircleProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Track color for the full circle, set from styled attribute index 2 or by setFirstColor.
     */
    private var firstColor = 0
    /**
     * Arc color, used while no gradient is enabled.
     */
    private var secondColor = 0
    /**
     * Stroke width in pixels, 6dp by default; the radius and the gradient bounds are inset by it.
     */
    private var circleWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, resources.displayMetrics).toInt()
    private val paint: Paint = Paint()
    private var progress: Int = 0
    private val maxProgress = 100
    private var gradientColors: IntArray = intArrayOf(Color.parseColor("#D355FF"), Color.parseColor("#8A58FF"))
    /**
     * Only setColorArray sets this, and gradientColors matter only once it is true.
     */
    private var gradientEnabled = false

    init {
        val a = getContext().theme.obtainStyledAttributes(attrs, R.styleable.circleProgressBar, defStyleAttr, 0)
        val n = a.indexCount
        // Attributes are matched by raw styleable index: 2 is the track color, 3 the arc color and
        // 1 the stroke width; other indices are ignored.
        for (i in 0 until n) {
            val attr = a.getIndex(i)
            when (attr) {
                2 -> {
                    firstColor = a.getColor(attr, Color.LTGRAY)
                }

                3 -> {
                    secondColor = a.getColor(attr, Color.BLUE)
                }

                1 -> {
                    circleWidth = a.getDimensionPixelSize(
                        attr, TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 6f, resources.displayMetrics
                        ).toInt()
                    )
                }
            }
        }
        a.recycle()

        paint.isAntiAlias = true
        paint.isDither = true
        paint.strokeWidth = circleWidth.toFloat()

        // The layout preview shows the ring at 10%.
        if (isInEditMode) {
            progress = 10
        }
    }

    private fun drawProgress(canvas: Canvas, centerXY: Int, radius: Int) {
        // The shader must be cleared first, or a gradient left from the previous arc would also
        // paint the track.
        paint.shader = null
        paint.color = firstColor
        paint.style = Paint.Style.STROKE

        canvas.drawCircle(centerXY.toFloat(), centerXY.toFloat(), radius.toFloat(), paint)
        val rectF = RectF(
            (centerXY - radius).toFloat(),
            (centerXY - radius).toFloat(),
            (centerXY + radius).toFloat(),
            (centerXY + radius).toFloat()
        )
        // The gradient runs diagonally from the inset top-left corner to the inset bottom-right
        // one and mirrors beyond them; while a shader is set, it supplies the stroke color in
        // place of secondColor.
        if (gradientEnabled) {
            val lg = LinearGradient(
                circleWidth.toFloat(),
                circleWidth.toFloat(),
                (measuredWidth - circleWidth).toFloat(),
                (measuredHeight - circleWidth).toFloat(),
                gradientColors,
                null,
                Shader.TileMode.MIRROR
            )
            paint.setShader(lg)
        }
        paint.setColor(secondColor)
        paint.strokeCap = Paint.Cap.ROUND
        // Degrees of arc: progress 25 gives 360*25/100 = 90, a quarter turn clockwise from -90,
        // which is twelve o'clock.
        sweepAngle = (360 * progress).toFloat() / maxProgress * 1f
        canvas.drawArc(rectF, -90f, sweepAngle, false, paint)
    }

    private var sweepAngle = 0f
    private var animator: ValueAnimator? = null
    fun setProgressAnimated(pc: Int, animated: Boolean) {
        // With maxProgress at 100 this leaves pc unchanged, then clamps it: 150 becomes 100 and -5
        // becomes 0.
        val n = (maxProgress * pc) / 100
        val end = if (n > 100) {
            100
        } else if (n < 0) {
            0
        } else {
            n
        }

        // 圆环进度条时动画
        if (animated) {
            // Cancels any running animation so two animators don't write progress in turn.
            animator?.cancel()
            // Starts from 0 each time, not from the current progress; the overshoot interpolator
            // carries values briefly past end before settling.
            animator = ValueAnimator.ofInt(0, end).apply {
                addUpdateListener {
                    progress = it.animatedValue as Int
                    invalidate()
                }
                interpolator = OvershootInterpolator()
                duration = 1000
            }
            animator?.start()
        } else {
            setProgress(pc)
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The radius subtracts half the stroke so the stroke's outer edge meets the view edge: a
        // width of 200 with circleWidth 18 gives center 100 and radius 91.
        val centerXY = width / 2
        drawProgress(canvas, centerXY, centerXY - circleWidth / 2)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Forces a square of the smaller offered size, whatever the measure modes are.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val size = min(width, height)
        setMeasuredDimension(size, size)
    }

    /**
     * 宽度，单位为dp
     */
    fun setCircleWidth(dp: Int) {
        // Converts dp to whole pixels and updates the shared paint, because init set the stroke
        // width only once.
        this.circleWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            resources.displayMetrics
        ).toInt()
        paint.setStrokeWidth(this.circleWidth.toFloat())
        invalidate()
    }

    /**
     * 设置圆形渐变色
     */
    fun setColorArray(colorArray: IntArray) {
        // Once called, the gradient stays on; nothing here turns it off.
        this.gradientEnabled = true
        this.gradientColors = colorArray
        invalidate()
    }

    /**
     * 设置背景
     */
    fun setFirstColor(color: Int) {
        this.firstColor = color
        paint.setColor(firstColor)
        invalidate()
    }

    /**
     * 设置进度色
     */
    fun setSecondColor(color: Int) {
        this.secondColor = color
        paint.setColor(secondColor)
        invalidate()
    }

    /**
     * 设置进度
     */
    fun setProgress(pc: Int) {
        val n = (maxProgress * pc) / 100
        val end = if (n > 100) {
            100
        } else if (n < 0) {
            0
        } else {
            n
        }
        // Cancels any animation so it cannot overwrite the value set here.
        animator?.cancel()
        this.progress = end
        invalidate()
    }

}
