/*
 * Turns rewarded-video SDK callbacks into calls on the owning TopOnRewardAd. Load results update
 * its revenue fields and then raise onAdLoaded or onAdLoadError with a retry. Play starts count as
 * impressions, clicks and rewards are forwarded, and closing or a failed first play triggers a new
 * request. Download, deeplink, again-reward and play-end events are only logged.
 */
package com.daldevia.base.ad.platform.topon

import android.content.Context

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoExListener

import app.util2.LogUtil

import normal.sdk.SdkCore

/**
 * 激励视频扩展监听器，细粒度回调（如加载成功/失败、展示、交互、奖励、播放进度等）
 *
 * @property owner 所属广告壳对象，用于在回调中操作点击/关闭/奖励等业务逻辑
 */
class TopOnRewardExListener(private val owner: TopOnRewardAd) : ATRewardVideoExListener {

    override fun onAgainReward(p0: ATAdInfo?) {
        LogUtil.logTagged(owner.tag, "onAgainReward adInfo = $p0")
    }

    override fun onDeeplinkCallback(p0: ATAdInfo?, p1: Boolean) {
        LogUtil.logTagged(owner.tag, "onDeeplinkCallback adInfo = $p0, isSuccess = $p1")
    }

    override fun onDownloadConfirm(
        p0: Context?,
        atAdInfo: ATAdInfo?,
        confirmInfo: ATNetworkConfirmInfo?
    ) {
        LogUtil.logTagged(
            owner.tag,
            "onDownloadConfirm showId = ${atAdInfo?.showId} confirmInfo = $confirmInfo"
        )
    }

    /**
     * 奖励回调：播放结束并满足奖励条件时回调，通常可触发奖励发放
     */
    override fun onReward(p0: ATAdInfo?) {
        LogUtil.logTagged(owner.tag, "onReward adInfo = $p0")
        // A reward that is earned goes to onAdRewarded. onAdShowFailed is used only on play-failure
        // paths.
        owner.onAdRewarded()
    }

    // 继续播放（Again Play）相关事件回调
    override fun onRewardedVideoAdAgainPlayClicked(p0: ATAdInfo?) {
        // Clicks during an again-play are counted the same as first-play clicks.
        LogUtil.logTagged(owner.tag, "onRewardedVideoAdAgainPlayClicked adInfo = $p0")

        owner.onAdClick()
    }

    override fun onRewardedVideoAdAgainPlayEnd(p0: ATAdInfo?) {
        LogUtil.logTagged(owner.tag, "onRewardedVideoAdAgainPlayEnd adInfo = $p0")
    }

    /**
     * Unlike a failed first play, an again-play failure reports the show failure but requests no
     * new ad.
     */
    override fun onRewardedVideoAdAgainPlayFailed(p0: AdError?, p1: ATAdInfo?) {
        LogUtil.logIfEnabled(
            owner.tag,
            "onRewardedVideoAdAgainPlayFailed showId = ${p1?.showId}"
        )
        owner.onAdShowFailed(p0?.fullErrorInfo)

    }

    /**
     * The replay is reported as a separate impression with its own revenue report.
     */
    override fun onRewardedVideoAdAgainPlayStart(p0: ATAdInfo?) {
        LogUtil.logTagged(owner.tag, "onRewardedVideoAdAgainPlayStart adInfo = $p0")
        owner.handleAdShow(p0)

    }

    /**
     * 激励广告关闭回调
     */
    override fun onRewardedVideoAdClosed(p0: ATAdInfo?) {
        // onAdClose runs before the next ad is requested for the current activity.
        LogUtil.logTagged(owner.tag, "onRewardedVideoAdClosed adInfo = $p0, closeListener = ${owner.closeListener}")
        owner.onAdClose()
        owner.onResume(SdkCore.getCurrentActivity())
    }

    /**
     * The error code is passed through as is and may be null. The retry is scheduled after the
     * failure is reported.
     */
    override fun onRewardedVideoAdFailed(p0: AdError?) {
        LogUtil.logIfEnabled(owner.tag, "onRewardedVideoAdFailed error = ${p0?.fullErrorInfo}")
        owner.onAdLoadError(p0?.code, p0?.fullErrorInfo)
        owner.scheduleRetry()

    }

    /**
     * No ad info arrives with this callback, so the top ad is read from the owner's rewardAd
     * status before onAdLoaded runs.
     */
    override fun onRewardedVideoAdLoaded() {
        val adStatusInfo = owner.rewardAd.checkAdStatus()
        val adInfo = adStatusInfo?.atTopAdInfo
        owner.updateRevenueFields(adInfo)
        LogUtil.logTagged(
            owner.tag,
            "onRewardedVideoAdLoaded adNetwork = ${owner.adId}, thirdPartyAdId = ${owner.adSource}, revenue = ${owner.revenueValue}, adInfo = $adInfo"
        )
        owner.onAdLoaded()

    }

    override fun onRewardedVideoAdPlayClicked(p0: ATAdInfo?) {
        LogUtil.logTagged(owner.tag, "onRewardedVideoAdPlayClicked adInfo = $p0")
        owner.onAdClick()

    }

    /**
     * The end of playback is only logged; the reward arrives through onReward.
     */
    override fun onRewardedVideoAdPlayEnd(p0: ATAdInfo?) {
        LogUtil.logTagged(owner.tag, "onRewardedVideoAdPlayEnd adInfo = $p0")
    }

    override fun onRewardedVideoAdPlayFailed(p0: AdError?, p1: ATAdInfo?) {
        LogUtil.logIfEnabled(
            owner.tag,
            "onRewardedVideoAdPlayFailed  error = ${p0?.fullErrorInfo}, adInfo = $p1"
        )
        // After a play failure, onAdShowFailed runs first and then a replacement ad is requested.
        owner.onAdShowFailed(p0?.fullErrorInfo)
        owner.onResume(SdkCore.getCurrentActivity())

    }

    override fun onRewardedVideoAdPlayStart(p0: ATAdInfo?) {
        LogUtil.logTagged(owner.tag, "onRewardedVideoAdPlayStart adInfo = $p0")
        owner.handleAdShow(p0)

    }

}
