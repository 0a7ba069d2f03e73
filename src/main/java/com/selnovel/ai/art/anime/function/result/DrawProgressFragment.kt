/*
 * Drives a progress bar from the activity-scoped ResultViewModel it shares with other screens.
 * Progress percentages are shown as they arrive. While stage is 1, the bar completes once the
 * result is ready and, if an ad is needed, the ad is visible. Two observers cover both orders of
 * those events, and one guarded completion sets stage to 2 after a short pause.
 */
package com.selnovel.ai.art.anime.function.result

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selnovel.ai.art.anime.R
import com.selnovel.ai.art.anime.function.ResultViewModel
import app.binding.FragmentBottomDrawBinding

class DrawProgressFragment : Fragment(R.layout.fragment_bottom_draw) {
    private lateinit var binding: FragmentBottomDrawBinding
    private lateinit var viewModel: ResultViewModel
    /**
     * Set by the first finishProgress call and never reset here, so stage is moved to 2 at most
     * once per fragment instance, even when both observers fire.
     */
    private var isCompleting = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentBottomDrawBinding.bind(view)

        // 获取共享ViewModel
        viewModel = ViewModelProvider(requireActivity()).get(ResultViewModel::class.java)

        // 监听结果就绪：处于阶段1时，若需要广告则等广告可见后再完成进度
        viewModel.resultReady.observe(viewLifecycleOwner) { isComplete ->
            if (viewModel.stage.value == 1) {
                if (isComplete) {
                    // Returning here leaves completion to the adVisible observer below, which
                    // finishes once the ad shows.
                    if (viewModel.needShowAd && viewModel.adVisible.value != true) {
                        return@observe
                    }
                    finishProgress()
                }
            }
        }

        // 监听广告准备就绪状态，放行进度
        viewModel.adVisible.observe(viewLifecycleOwner) {
            // This observer does not check stage, only that the result is already ready.
            if (it) {
                if (viewModel.resultReady.value == true) {
                    finishProgress()
                }
            }
        }

        // 监听进度更新，并更新进度条
        viewModel.progressPercent.observe(viewLifecycleOwner) { progress ->
            if (progress != null) {
                updateProgress(progress)
            }
        }
    }

    private fun updateProgress(progress: Int) {
        // The animated setProgress overload exists only from API 24; older devices jump straight
        // to the value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.progressBar.setProgress(progress, true)
        } else {
            binding.progressBar.progress = progress
        }
        // For example, 42 becomes "42%", since %% writes a literal percent sign.
        binding.tipText.text = String.format("%d%%", progress)
    }

    private fun finishProgress() {
        if (isCompleting) return
        isCompleting = true
        updateProgress(100)
        // 延迟以确保看到100%，然后将阶段置为2
        binding.progressBar.postDelayed({
            viewModel.stage.value = 2
        }, 500)
    }

    companion object {
        const val TAG = "BottomDrawFragment"
    }
}
