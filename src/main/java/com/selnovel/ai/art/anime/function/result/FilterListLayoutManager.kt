/*
 * Horizontal, non-reversed list layout whose horizontal scrolling is allowed only while the
 * fragment's isTouchEnabled flag is true, checked on each scroll query.
 */
package com.selnovel.ai.art.anime.function.result

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

internal class FilterListLayoutManager(
    private val fragment: BottomResultFragment,
    context: Context
) : LinearLayoutManager(context, HORIZONTAL, false) {
    override fun canScrollHorizontally(): Boolean {
        return fragment.isTouchEnabled
    }
}
