/*
 * Glide listener that hands the loaded preview drawable, or null on failure, to the callback and
 * logs the result with the tag. Both methods return false, so Glide still delivers the outcome to
 * its target as usual.
 */
package com.selnovel.ai.art.anime.function.result

import android.graphics.drawable.Drawable
import app.util2.LogUtil
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class PreviewLoadListener(
    private val callback: (Drawable?) -> Unit,
    private val tag: String
) : RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        LogUtil.logTagged("Tag_Function", "预览图加载成功 $tag, width = ${resource.intrinsicWidth}, height = ${resource.intrinsicHeight}")
        callback.invoke(resource)
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        // Null is the callback's only failure signal; the exception passed in may itself be null.
        callback.invoke(null)
        LogUtil.logError("Tag_Function", "预览图加载失败 $tag", e)
        return false
    }
}
