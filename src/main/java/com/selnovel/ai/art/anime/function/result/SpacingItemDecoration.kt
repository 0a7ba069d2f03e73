/*
 * Adds the same spacing to the left and right of every item, so neighbouring items end up twice
 * the spacing apart.
 */
package com.selnovel.ai.art.anime.function.result

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.right = spacing
        outRect.left = spacing
    }
}
