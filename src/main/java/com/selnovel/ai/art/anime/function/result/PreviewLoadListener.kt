package com.selnovel.ai.art.anime.function.result

import android.graphics.drawable.Drawable
import k2.h_2
import l2.p_2
import logging.logError
import logging.logTag
import s1.a_2
import u1.q_2

/**
 * callback gets the drawable on success and null on failure, so callers must handle null.
 */
internal class PreviewLoadListener(
    private val callback: (Drawable?) -> Unit,
    private val tag: String
) : h_2<Drawable> {
    override fun a(
        resource: Drawable,
        model: Any,
        target: p_2<Drawable>?,
        dataSource: a_2,
        isFirstResource: Boolean,
    ): Boolean {
        logTag("Tag_Function", "预览图加载成功 $tag, width = ${resource.intrinsicWidth}, height = ${resource.intrinsicHeight}")
        callback.invoke(resource)
        // Both paths return false; tag tells apart which preview the log lines belong to.
        return false
    }

    override fun c(e: q_2?, model: Any?, target: p_2<Drawable>, isFirstResource: Boolean): Boolean {
        callback.invoke(null)
        logError("Tag_Function", "预览图加载失败 $tag", e)
        return false
    }
}
