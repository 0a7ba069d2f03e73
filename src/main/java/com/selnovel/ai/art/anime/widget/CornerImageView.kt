/*
 * Clips an image view to a rectangle whose four corners have their own radii, read from styled
 * attributes. onSizeChanged stores the view bounds and rebuilds the clip path, and onDraw clips
 * the canvas to that path before the image draws, so the corners are cut wherever the image
 * content reaches them.
 */
package com.selnovel.ai.art.anime.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.selnovel.ai.art.anime.R

/**
 * 自定义圆角Image
 *
 */
class CornerImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {
    private val clipPath = Path()
    private val rect = RectF()

    private var topLeftRadius: Float = 0f
    private var topRightRadius: Float = 0f
    private var bottomLeftRadius: Float = 0f
    private var bottomRightRadius: Float = 0f

    init {
        context.obtainStyledAttributes(attrs, R.styleable.CornerImageView).apply {
            // Attribute indices map 2 to top-left, 3 to top-right, 0 to bottom-left and 1 to
            // bottom-right; absent ones give square corners.
            topLeftRadius = this.getDimension(2, 0f)
            topRightRadius = this.getDimension(3, 0f)
            bottomLeftRadius = this.getDimension(0, 0f)
            bottomRightRadius = this.getDimension(1, 0f)
            this.recycle()
        }
    }

    fun updateClipPath() {
        clipPath.reset()
        // addRoundRect reads pairs of x and y radii clockwise from top-left, so each corner's
        // value is repeated to make circular corners.
        val radii = floatArrayOf(
            topLeftRadius, topLeftRadius,  // 左上角圆角半径  
            topRightRadius, topRightRadius,  // 右上角圆角半径  
            bottomRightRadius, bottomRightRadius,  // 右下角圆角半径  
            bottomLeftRadius, bottomLeftRadius // 左下角圆角半径  
        )
        clipPath.addRoundRect(rect, radii, Path.Direction.CW)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // 根据需要切除四个圆角
        canvas.clipPath(clipPath)

        super.onDraw(canvas)
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The path must follow the new size, or the clip would keep the old bounds.
        rect.set(0f, 0f, w.toFloat(), h.toFloat())
        updateClipPath();
    }

}
