/*
 * Fills the result list with recommendation data. With no items, a fresh placeholder adapter is
 * installed. Otherwise the fragment's adapter is put back if needed, given the list, and a
 * one-shot layout listener reselects the current item once the items are laid out.
 */
package com.selnovel.ai.art.anime.function.result

import com.selnovel.ai.art.anime.function.ServerDataMgr

internal class SubmitResultListJob(
    private val showDataList: List<ServerDataMgr.RecommendItemData>,
    private val fragment: BottomResultFragment
) {
    fun run() {
        if (showDataList.isEmpty()) {
            val adapter = RecommendAdapter(0).apply {
                loadPlaceholders()
            }
            fragment.binding.resultList.adapter = adapter
        } else {
            // The empty path swaps the adapter out, so it has to be restored before submitting.
            if (fragment.binding.resultList.adapter != fragment.recommendAdapter) {
                fragment.binding.resultList.adapter = fragment.recommendAdapter
            }
            fragment.recommendAdapter.submitList(showDataList)
            fragment.binding.resultList.viewTreeObserver.addOnGlobalLayoutListener(
                ShowListOnLayoutListener(fragment, showDataList)
            )
        }
    }
}
