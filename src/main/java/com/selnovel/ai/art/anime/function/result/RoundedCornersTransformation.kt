/*
 * A Glide transformation that draws the source bitmap into a pooled bitmap of the requested output
 * size, clips it to rounded corners, and then draws a border on top. `scaleType` decides the
 * shader matrix that fits the source into the output. The three mutable fields are read at draw
 * time and are also part of the disk cache key.
 */
package com.selnovel.ai.art.anime.function.result

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.widget.ImageView
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.selnovel.ai.art.anime.util.dpToPx
import java.security.MessageDigest

class RoundedCornersTransformation(private val radius: Float) : BitmapTransformation() {

    /**
     * Changing any of these produces a different cache key, as built in `updateDiskCacheKey`.
     */
    var strokeColor = Color.WHITE
    var strokeWidth: Float = 1f.dpToPx() // 描边宽度
    var scaleType = ImageView.ScaleType.CENTER_CROP

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Every value that affects drawing is in the key, so results with different radius,
        // colour, width or scale type are cached apart.
        messageDigest.update(("RoundedCornersTransformation:$radius:$strokeColor:$strokeWidth:$scaleType").toByteArray())
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        return drawRoundedBitmap(pool, toTransform, outWidth, outHeight)
    }


    fun drawRoundedBitmap(
        pool: BitmapPool,
        b: Bitmap,
        width: Int,
        height: Int
    ): Bitmap {
        // 1. 输出圆角Bitmap
        val roundedBitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)

        // 2. 使用 Canvas 绘制圆角
        val canvas = Canvas(roundedBitmap)

        // 3. 定义用于绘制原图的 Paint
        val imagePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // CLAMP repeats the source's edge pixels outside its bounds, so any area the scaled
            // image does not cover gets stretched edge colour instead of transparency.
            shader = BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }

        // 4. 定义 RectF 矩形区域
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())

        var scale = 1f

        var dx = 0f
        var dy = 0f

        // Any other scale type keeps scale 1 and no offset, so the source is drawn at its own size
        // from the top-left corner.
        when (scaleType) {
            ImageView.ScaleType.CENTER_CROP -> {
                // Cross-multiplying compares the aspect ratios without division. Example: a
                // 200x100 source into 100x100 gives 20000 > 10000, so scale = 1 and dx =
                // (100-200)*0.5 = -50, which crops 50px from each side.
                if (b.width * height > width * b.height) {
                    // 原图更宽
                    scale = height.toFloat() / b.height
                    dx = (width - b.width * scale) * 0.5f // 居中裁剪
                } else {
                    // 原图更高
                    scale = width.toFloat() / b.width
                    dy = (height - b.height * scale) * 0.5f
                }
            }

            ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.CENTER_INSIDE -> {
                // Example: a 100x200 source into 100x100 gives 10000 < 20000, so scale = 0.5 and
                // dx = (100-50)*0.5 = 25, leaving 25px bands left and right that are filled by
                // clamped edge pixels.
                if (b.width * height < width * b.height) {
                    // 原图更高
                    scale = height.toFloat() / b.height
                    dx = (width - b.width * scale) * 0.5f // 水平居中
                } else {
                    // 原图更宽
                    scale = width.toFloat() / b.width
                    dy = (height - b.height * scale) * 0.5f
                }
            }

            else -> {}
        }
        // The translate is applied after the scale, so dx and dy are in output pixels.
        val matrix = Matrix().apply {
            setScale(scale, scale)
            postTranslate(dx, dy)
        }
        imagePaint.shader?.setLocalMatrix(matrix)
        // 5. 绘制圆角矩形（填充原图）
        canvas.drawRoundRect(rect, radius, radius, imagePaint)
        // 6. 创建描边 Paint
        val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = strokeColor
            style = Paint.Style.STROKE // 仅描边
            strokeWidth = this@RoundedCornersTransformation.strokeWidth
        }
        // A stroke is centred on its path, so insetting by half the width keeps all of it inside
        // the bitmap. For example, a 3px stroke is inset by 1.5px.
        val half = strokeWidth / 2
        val strokeRect = RectF(
            half,
            half,
            width - half,
            height - half
        )

        // 7. 绘制描边矩形
        canvas.drawRoundRect(strokeRect, radius, radius, strokePaint)

        // The result comes from the pool, and the source bitmap is not recycled here.
        return roundedBitmap
    }
}
