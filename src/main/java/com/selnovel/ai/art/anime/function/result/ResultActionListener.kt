/*
 * Handles the error dialog's actions for the result screen by driving the fragment's view model
 * and views.
 */
package com.selnovel.ai.art.anime.function.result

import androidx.core.view.isVisible
import com.selnovel.ai.art.anime.function.dialog.ErrorAlertDialog

internal class ResultActionListener(
    private val fragment: BottomResultFragment
) : ErrorAlertDialog.ErrorListener {
    /**
     * Retry reruns crop handling when both URIs exist. Otherwise the two listed draw sources force
     * stage 2, and any other source resets the stage to 0 unless it is already 2.
     */
    override fun onRetry() {
        val viewModel = fragment.viewModel
        val srcUri = viewModel.srcUri
        val cropUri = viewModel.cropUri
        if (srcUri != null && cropUri != null) {
            viewModel.handleCroppedResult(srcUri, cropUri)
        } else {
            if (viewModel.drawFrom == "draw_from_redraw" || viewModel.drawFrom == "draw_from_bottom_filter_list") {
                viewModel.stage.value = 2
            } else if (viewModel.stage.value != 2) {
                viewModel.stage.value = 0
            }
        }
    }

    /**
     * Closing without retry forces stage 2, then sets the bottom buttons and the share image from
     * whether a cached result exists and redraws the selected item.
     */
    override fun onDismissed(retry: Boolean) {
        if (!retry) {
            val viewModel = fragment.viewModel
            viewModel.stage.value = 2
            val result = viewModel.findCacheResult()
            fragment.updateBottomButtonState(result != null)
            fragment.recommendAdapter.notifyItemChanged(fragment.selectedItemPosition)
            val ivShare = fragment.binding.shadowImage
            ivShare.isVisible = result != null
            ivShare.isEnabled = result != null
        }
    }
}
