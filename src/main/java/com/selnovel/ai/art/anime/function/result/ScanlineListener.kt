/*
 * Decides how a result is revealed once the scanline view finishes. The work is posted to the main
 * thread and branches on the view model's createStep. At 0, with a successful scan and a non-empty
 * cached result URL, the earlier flip animation and pending runnable are cleared, and a reveal
 * chosen by filter kind and cache origin starts. At 4 a new scan starts. The fragment's
 * flipAnimator and pendingRunnable are shared state that each reveal replaces.
 */
package com.selnovel.ai.art.anime.function.result

import app.analytics.StyleEventTracker
import android.os.SystemClock
import android.view.View
import androidx.core.view.isVisible
import com.selnovel.ai.art.anime.function.ResultViewModel
import com.selnovel.ai.art.anime.net.bean.isFaceFilter
import app.util2.postMain
import com.selnovel.ai.art.anime.widget.ScanlineImageView
import app.util2.LogUtil

internal class ScanlineListener(
    private val cacheResult: ResultViewModel.CacheResult?,
    private val fromCache: Boolean,
    private val fragment: BottomResultFragment,
    private val startShowTime: Long,
) : ScanlineImageView.OnFinishedListener {
    override fun onFinished(success: Boolean) {
        val viewModel = fragment.viewModel
        val filterBean = viewModel.currentFilter
        // The filter is read before posting, so the one current when the scan finished is tracked
        // even if it changes before the post runs.
        postMain {
            if (viewModel.createStep.value == 0) {
                fragment.binding.scanlineImage.hideTitle = true
                val resultUrl = cacheResult?.resultUrl
                // With createStep 0, a failed scan or an empty URL only hides the title.
                if (success && !resultUrl.isNullOrEmpty()) {
                    // 清除上一次的
                    fragment.flipAnimator?.cancel()
                    fragment.binding.scanlineImage.removeCallbacks(fragment.pendingRunnable)
                    fragment.binding.qrImage.visibility = View.INVISIBLE

                    // 是否人脸滤镜
                    val delay: Long
                    // Fresh results wait 1000 ms so the comparison view and the timing log follow
                    // the flip. Cached results skip the flip and use 0.
                    if (filterBean.isFaceFilter()) {
                        // 人脸效果
                        fragment.binding.scanlineImage.isVisible = true
                        if (!fromCache) {
                            delay = 1000L
                            fragment.binding.scanlineImage.startFlip {
                                fragment.binding.scanlineImage.startScan(false, 500L, true)
                                fragment.binding.shadowImage.isEnabled = true
                            }
                        } else {
                            delay = 0L
                            fragment.binding.shadowImage.isEnabled = true
                        }
                    } else {
                        if (!fromCache) {
                            delay = 1000L
                            fragment.flipAnimator = fragment.createFlipAnimator(fragment.binding.qrImage, fragment.binding.scanlineImage, delay)
                        } else {
                            delay = 0L
                            // 去除扫描
                            fragment.binding.scanlineImage.stopScan()
                            fragment.binding.scanlineImage.isVisible = true
                        }
                    }

                    // Kept on the fragment so the next reveal can remove it before it fires. The
                    // compare view appears only if the stage is still 2 when it runs.
                    fragment.pendingRunnable = Runnable {
                        if (fragment.viewModel.stage.value == 2) {
                            fragment.updateCompareVisibility(true)
                        }
                        // 打印渲染结果的渲染时间
                        val endTime = SystemClock.elapsedRealtime()
                        LogUtil.logTagged("Tag_Function", "结果图展示完毕 fromCache = $fromCache, ${(endTime - startShowTime) / 1000f} s")
                        StyleEventTracker.trackFilterEventDefaults("show_rendered_result", filterBean)
                    }
                    // The same delay used for the flip animator schedules this runnable, so both
                    // line up.
                    fragment.binding.scanlineImage.postDelayed(fragment.pendingRunnable, delay)
                    fragment.binding.scanlineImage.visibility = View.VISIBLE
                    fragment.binding.shadowImage.isEnabled = true
                }
            } else if (viewModel.createStep.value == 4) {
                fragment.binding.scanlineImage.startScan(true, 500L, false)
            }
        }
    }
}
