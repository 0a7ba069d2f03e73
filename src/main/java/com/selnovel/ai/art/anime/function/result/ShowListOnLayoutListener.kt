/*
 * One-shot layout listener: after the result list's next layout pass it unregisters itself,
 * recomputes the selected position for the shown items and highlights it in the adapter.
 */
package com.selnovel.ai.art.anime.function.result

import android.view.ViewTreeObserver
import com.selnovel.ai.art.anime.function.ServerDataMgr

internal class ShowListOnLayoutListener(
    private val fragment: BottomResultFragment,
    private val showDataList: List<ServerDataMgr.RecommendItemData>
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        fragment.binding.resultList.viewTreeObserver.removeOnGlobalLayoutListener(this)
        fragment.resetCurrentPosition(showDataList)
        fragment.recommendAdapter.updateSelection(fragment.selectedItemPosition)
    }
}
