/*
 * Wraps a TopOn ATRewardVideoAd as a BaseAdController for rewarded video, with SDK events handled
 * by a TopOnRewardExListener that calls back into this object. Building the object attaches the
 * listeners and local extras, then load() delays the first request by the mediation config's
 * lazyInitSecond. Every request goes through onResume, which checks the mediation switch and skips
 * while a load is in progress. The listener updates the shared adId, adSource and revenueValue
 * fields through updateRevenueFields and handleAdShow.
 */
package com.daldevia.base.ad.platform.topon

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdSourceStatusListener
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.daldevia.base.ad.common.adListener.RewardAdCloseListener
import com.daldevia.base.ad.common.interf.BaseAdController

import config.AdConfig

import app.mediation.MediationConfigManager

import app.util2.LogUtil
import app.util2.Scheduler

import normal.sdk.SdkCore

import prefs.PrefsManager

/**
 * TopOn 激励视频广告实现
 *
 * 基于 `ATRewardVideoAd` 的业务封装，内部持有一个 [TopOnRewardExListener] 处理视频播放、
 * 奖励回调等事件。并复写加载、展示、回收等生命周期方法以遵循基类契约。
 */
class TopOnRewardAd(adId: String) : BaseAdController("TOPON", "reward", "topon_reward") {

    /**
     * The listener is created on first access, which happens inside rewardAd's initializer below.
     * It therefore holds this controller before the init block has run.
     */
    private val rewardListenerLazy = lazy { TopOnRewardExListener(this) }
    val rewardListener: ATRewardVideoListener get() = rewardListenerLazy.value
    override fun getAdUnitId() = "TopOn"

    // 广告源状态监听：记录每个广告源的加载/竞价等中间状态
    private val sourceStatusListener = object : ATAdSourceStatusListener {
        override fun onAdSourceAttempt(p0: ATAdInfo?) {
            LogUtil.logTagged(tag, "onAdSourceAttempt adInfo = $p0")
        }

        override fun onAdSourceBiddingAttempt(p0: ATAdInfo?) {
            LogUtil.logTagged(tag, "onAdSourceBiddingAttempt adInfo = $p0")
        }

        override fun onAdSourceBiddingFail(p0: ATAdInfo?, p1: AdError?) {
            LogUtil.logIfEnabled(
                tag,
                "onAdSourceBiddingFail adInfo = $p0, error = ${p1?.fullErrorInfo}"
            )
        }

        override fun onAdSourceBiddingFilled(p0: ATAdInfo?) {
            LogUtil.logTagged(tag, "onAdSourceBiddingFilled adInfo = $p0")
        }

        override fun onAdSourceLoadFail(p0: ATAdInfo?, p1: AdError?) {
            LogUtil.logIfEnabled(
                tag,
                "onAdSourceLoadFail adInfo = $p0, error = ${p1?.fullErrorInfo}"
            )
        }

        override fun onAdSourceLoadFilled(p0: ATAdInfo?) {
            LogUtil.logTagged(tag, "onAdSourceLoadFilled adInfo = $p0")
        }

    }
    /**
     * Kotlin initializes properties in order, so sourceStatusListener must be declared above this
     * property. Local extras tag requests with the stored uuid and package name.
     */
    internal val rewardAd = ATRewardVideoAd(SdkCore.getContext(), adId).apply {
        setAdSourceStatusListener(sourceStatusListener)
        setAdListener(rewardListener)

        setLocalExtra(HashMap<String, Any>().apply {
            put("user_id", PrefsManager.getInstance().uuid)
            put("user_custom_data", SdkCore.getContext().getPackageName())
        })
    }

    init {
        adConfig = AdConfig.rewardAdConfig()
        load()
    }

    /**
     * Internal so the listener can record load results. A null adInfo clears network and placement
     * and sets revenue to 0.0.
     */
    internal fun updateRevenueFields(adInfo: ATAdInfo?) {
        adId = adInfo?.networkName
        adSource = adInfo?.networkPlacementId
        revenueValue = adInfo?.publisherRevenue ?: 0.0
    }


    /**
     * A switched-off config schedules nothing. Otherwise a lazyInitSecond of 5 runs onResume after
     * 5000 ms, with the current activity or the app context.
     */
    override fun load() {
        val mediationConfig = MediationConfigManager.getConfig("TOPON", "reward")
        if (!mediationConfig.isSwitchOn) {
            LogUtil.logIfEnabled(tag, "mediationConfig配置关闭，不请求")
            return
        }
        val lazyInitSecond = mediationConfig.lazyInitSecond
        LogUtil.logIfEnabled(tag, "延迟 ${lazyInitSecond} s加载广告")
        Scheduler.postDelayed({
            onResume(SdkCore.getCurrentActivity() ?: SdkCore.getContext())
        }, lazyInitSecond * 1000L)
    }


    override fun release() {
        val adStatusInfo = rewardAd.checkAdStatus()
        updateRevenueFields(adStatusInfo?.atTopAdInfo)
    }

    override fun getRevenue(): Double {
        return revenueValue
    }

    override fun getAdType(): String {
        return "topon_reward"
    }

    /**
     * This reports readiness through isShowing. When no ad is ready, it also starts a load and
     * still returns false for this call.
     */
    override fun isAdReady(): Boolean {
        val isShowing = isShowing()
        LogUtil.logTagged(tag, "isAdReady = $isShowing")
        if (!isShowing) {
            onResume(SdkCore.getCurrentActivity())
        }
        return isShowing
    }

    /**
     * Called for both first play and again-play starts, so each start counts as an impression. A
     * null showId becomes a marker such as "null showId(thirdPartyAdId:p1)".
     */
    fun handleAdShow(adInfo: ATAdInfo?) {
        updateRevenueFields(adInfo)
        val currentShowId = adInfo?.showId ?: "null showId(thirdPartyAdId:$adSource)"
        onAdImpression(currentShowId)

        TopOnAdUtil.reportRevenue(adInfo)
    }


    override fun isLoading(): Boolean {
        val adStatusInfo = rewardAd.checkAdStatus()
        return adStatusInfo?.isLoading ?: false
    }

    override fun isShowing(): Boolean {
        return rewardAd.isAdReady
    }

    /**
     * Used for every request. A load already in progress makes this return early. Otherwise shown
     * resets to false and the request is logged before loading.
     */
    override fun onResume(context: Context?) {
        val mediationConfig = MediationConfigManager.getConfig("TOPON", "reward")
        if (!mediationConfig.isSwitchOn) {
            LogUtil.logIfEnabled(tag, "mediationConfig配置关闭，不请求")
            return
        }
        super.onResume(context)
        val isLoading = isLoading()
        LogUtil.logTagged(tag, "loadAd isLoading = $isLoading")
        if (isLoading) return
        shown = false
        onAdRequest()
        rewardAd.load(context)

    }

    /**
     * Marks the ad as shown, then asks onResume to load. shown returns to false only if a load
     * really starts.
     */
    override fun onPause(context: Context?) {
        LogUtil.logTagged(tag, "resetErrorAndLoad")
        shown = true
        onResume(context)

    }

    override fun showInView(
        entrance: String,
        closeListener: RewardAdCloseListener?,
        activity: Activity?,
        container: ViewGroup?
    ) {
        super.showInView(entrance, closeListener, activity, container)
        LogUtil.logTagged(
            tag,
            "showAd activity = ${activity?.javaClass?.simpleName}, closeListener = $closeListener"
        )
        // Unlike the open ad, a missing activity or unready ad makes this return silently, and
        // reportRequest runs only when show is reached.
        if (activity == null) return
        if (!isShowing()) return
        
        reportRequest(adSource)
        rewardAd.show(activity)

    }

}
