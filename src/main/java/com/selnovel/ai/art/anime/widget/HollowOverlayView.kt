/*
 * Paints a bitmap and a translucent dark shade over the whole view, leaving a rounded-rectangle
 * hole uncovered. setTargetRect builds the hole path and turns the shade on, and onSizeChanged
 * records the view bounds. onDraw draws nothing of its own until those bounds exist, and it clips
 * out the hole first, so both the bitmap and the shade skip it.
 */
package com.selnovel.ai.art.anime.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.os.Build
import android.util.AttributeSet
import android.widget.FrameLayout

import com.selnovel.ai.art.anime.util.dpToPx

class HollowOverlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var bitmap: Bitmap? = null

    fun initPaint() {
        setBackgroundColor(Color.TRANSPARENT)
        backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        backgroundPaint.color = shadeColor
    }

    private val targetPath = Path()

    private val cornerRadius = 12f.dpToPx()

    private lateinit var backgroundPaint: Paint

    private val shadeColor = Color.parseColor("#cc000000")

    private var originalLocation: Rect? = null

    private var shade: Boolean = false

    init {
        initPaint()
    }

    /**
     * Returns a new copy shrunk on each axis; sw * scale / sw reduces to 0.84, so a 1000x500
     * bitmap becomes about 840x420.
     */
    fun scaleBitmap(bitmap: Bitmap): Bitmap {
        val ow = bitmap.width
        val oh = bitmap.height
        val sw = ow.toFloat()
        val sh = oh.toFloat()
        val scale = 0.84f
        val matrix = Matrix()
        matrix.postScale(sw * scale / sw, sh * scale / sh)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (null == originalLocation) {
            return
        }
        // Both branches exclude the hole from the clip; clipOutPath is used only from API 26 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipOutPath(targetPath)
        } else {
            canvas.clipPath(targetPath, Region.Op.DIFFERENCE)
        }
        // A fresh scaled copy is made on every draw and placed at the top-left corner.
        bitmap?.let { canvas.drawBitmap(scaleBitmap(it), 0f, 0f, null) }
        if (shade) {
            canvas.drawRect(originalLocation!!, backgroundPaint)
        }
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A zero-size pass keeps the previous bounds rather than clearing them.
        if (w != 0 && h != 0) {
            originalLocation = Rect(0, 0, w, h)
        }
    }


    fun setBitmap(image: Bitmap) {
        this.bitmap = image
        postInvalidate()
    }

    fun setShade(shade: Boolean) {
        this.shade = shade
        postInvalidate()
    }

    fun setTargetRect(rectF: RectF) {
        targetPath.reset()
        targetPath.addRoundRect(
            rectF, cornerRadius, cornerRadius, Path.Direction.CW
        )
        // Setting a target always shows the shade, even after setShade(false).
        shade = true
        postInvalidate()
    }
}
