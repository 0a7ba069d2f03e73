package com.selnovel.ai.art.anime.function.result

import android.graphics.drawable.Drawable
import android.util.Size
import com.selnovel.ai.art.anime.net.bean.FilterBean
import k2.h_2
import l2.p_2
import s1.a_2
import u1.q_2

internal class ResultImageLoadListener(
    private val fragment: BottomResultFragment,
    private val filterBean: FilterBean?
) : h_2<Drawable> {
    override fun c(
        e: q_2?,
        model: Any?,
        target: p_2<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }

    override fun a(
        resource: Drawable,
        model: Any,
        target: p_2<Drawable>?,
        dataSource: a_2,
        isFirstResource: Boolean,
    ): Boolean {
        // A drawable with no intrinsic size gives -1 here, and that goes straight into Size.
        val w = resource.intrinsicWidth
        val h = resource.intrinsicHeight
        // The size is set before setFilter so the filter is applied with the new size.
        fragment.binding.ivResult.setCurrentSize(Size(w, h))
        fragment.binding.ivResult.setFilter(filterBean, "refreshScanAnimal")
        return true
    }
}
