/*
 * Waits 300 ms on the main thread, then shows an interstitial or a rewarded ad, depending on the
 * ad config. Both paths share one DrawWorkAdCallback. Each show handler sets adVisible to true. If
 * the ad fails to show while createStep is still 1, the handler reports draw error -6.
 */
package com.selnovel.ai.art.anime.function

import com.selnovel.ai.art.anime.function.result.FilterAdConfig
import com.selnovel.ai.art.anime.net.bean.FilterBean
import com.daldevia.base.ad.AdUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ResultViewModel.doDrawWorkContinuation(
    adConfig: FilterAdConfig,
    curFilterBean: FilterBean
) {
    // withContext returns to the caller's dispatcher after the delay, so the ad calls below do not
    // run inside the Main block.
    withContext(Dispatchers.Main) {
        doDrawWorkDelayContinuation()
    }
    val callback = DrawWorkAdCallback(this)
    if (adConfig.isInterType()) {
        AdUtil.showInterAdWithCallback("generating_inter_ad", {
            adVisible.value = true
            if (!it) {
                // 插屏展示失败
                if (createStep.value == 1) {
                    reportDrawError(curFilterBean, -6, "show full video ad error")
                }
            }
        }, callback)
    } else {
        AdUtil.showRewardAdWithCallback(false, "generating_reward_ad", { loading,showing ->
            adVisible.value = true
            if (!loading) {
                // 激励广告展示失败
                if (createStep.value == 1) {
                    reportDrawError(curFilterBean, -6, "show reward video ad error")
                }
            }
        }, callback)

    }
}
