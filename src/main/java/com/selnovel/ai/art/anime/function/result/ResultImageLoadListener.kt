/*
 * When the result image loads, its intrinsic size and the filter go to the scanline image view
 * instead of being displayed by Glide; a failed load falls through to Glide's normal error
 * handling.
 */
package com.selnovel.ai.art.anime.function.result

import android.graphics.drawable.Drawable
import android.util.Size
import com.selnovel.ai.art.anime.net.bean.FilterBean
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class ResultImageLoadListener(
    private val fragment: BottomResultFragment,
    private val filterBean: FilterBean
) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        // Intrinsic sizes are -1 for drawables that have none, and that value is passed on
        // unchanged.
        val w = resource.intrinsicWidth
        val h = resource.intrinsicHeight
        fragment.binding.scanlineImage.currentSize = Size(w, h)
        fragment.binding.scanlineImage.setFilter(filterBean, "refreshScanAnimal")
        // Returning true marks the resource as handled, so Glide does not set it on the target.
        return true
    }
}
