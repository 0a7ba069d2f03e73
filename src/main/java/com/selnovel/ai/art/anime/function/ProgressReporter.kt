/*
 * Turns task loader codes into progress floors for filters of type 1. Codes 1 to 4 raise the
 * minimum progress to 20, 30, 40 and 50. Any other code, or any other filter type, leaves progress
 * unchanged.
 */
package com.selnovel.ai.art.anime.function

import com.selnovel.ai.art.anime.function.core.AbstractTaskLoader
import com.selnovel.ai.art.anime.net.bean.FilterBean

class ProgressReporter(
    private val mCurFilterBean: FilterBean,
    private val viewModel: ResultViewModel,
) : AbstractTaskLoader.CodeListener {
    override fun onCode(code: Int) {
        if (mCurFilterBean.getType() == 1) {
            when (code) {
                1 -> {
                    viewModel.progressHandler.updateMinProgress(20)
                }
                2 -> {
                    viewModel.progressHandler.updateMinProgress(30)
                }
                3 -> {
                    viewModel.progressHandler.updateMinProgress(40)
                }
                4 -> {
                    viewModel.progressHandler.updateMinProgress(50)
                }
            }
        }
    }
}
