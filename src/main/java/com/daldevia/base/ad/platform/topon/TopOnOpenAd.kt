/*
 * Wraps a TopOn ATSplashAd as a BaseAdController for open-screen ads and reports each load, show
 * and close result to OpenAdManager under the key "topon_open". Building the object creates the
 * splash ad with both listeners and per-user local extras, then load() schedules the first request
 * after the mediation config's delay. Every request goes through onResume, which re-checks the
 * mediation switch and does nothing while the SDK is already loading. Dismissal, onPause and an
 * unready isAdReady all call onResume again, so a new ad is fetched. SDK callbacks copy network
 * name, placement id and publisher revenue into the shared adId, adSource and revenueValue fields
 * before the base class is told.
 */
package com.daldevia.base.ad.platform.topon

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdSourceStatusListener
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener
import com.daldevia.base.ad.common.adListener.RewardAdCloseListener
import com.daldevia.base.ad.common.interf.BaseAdController
import com.daldevia.base.ad.openad.OpenAdManager

import config.AdConfig

import app.mediation.MediationConfigManager

import app.util2.LogUtil
import app.util2.Scheduler

import normal.sdk.SdkCore

import prefs.PrefsManager

/**
 * TopOn 开屏广告实现
 *
 * 与 [TopOnRewardAd] 类似，但使用 [ATSplashAd] 展示开屏形式广告。
 */
class TopOnOpenAd(adId: String) : BaseAdController("TOPON", "open", "topon_open") {

    override fun getAdUnitId() = "TopOn"

    // 开屏广告生命周期监听：点击/关闭/失败等事件回调
    private val splashListener = object : ATSplashAdListener {
        override fun onAdClick(adInfo: ATAdInfo?) {
            LogUtil.logTagged(tag, "onAdClick adInfo = $adInfo")
            this@TopOnOpenAd.onAdClick()

        }

        // Closing first notifies the base class and OpenAdManager through onAdClose, then requests
        // the next splash ad for the current activity.
        override fun onAdDismiss(p0: ATAdInfo?, p1: ATSplashAdExtraInfo?) {
            LogUtil.logTagged(tag, "onAdDismiss adInfo = $p0")
            onAdClose()
            this@TopOnOpenAd.onResume(SdkCore.getCurrentActivity())
        }

        // A timeout is reported with code "-1" and, unlike onNoAdError, schedules no retry.
        override fun onAdLoadTimeout() {
            LogUtil.logTagged(tag, "onAdLoadTimeout")
            this@TopOnOpenAd.onAdLoadError("-1", "timeout")
        }

        // The callback carries no ad info, so the top ready ad is read back from checkAdStatus.
        // With no status, the fields become null and 0.0. The fields are stored before onAdLoaded
        // runs.
        override fun onAdLoaded(isTimeout: Boolean) {
            val adStatusInfo = this@TopOnOpenAd.splashAd.checkAdStatus()
            val adInfo = adStatusInfo?.atTopAdInfo
            this@TopOnOpenAd.updateRevenueInfo(adInfo)
            LogUtil.logTagged(
                tag,
                "onAdLoaded isTimeout = $isTimeout, adNetwork = ${adId}, thirdPartyAdId = ${adSource}, curRevenue = ${revenueValue}, adInfo = $adInfo"
            )
            this@TopOnOpenAd.onAdLoaded()
        }

        // A missing showId is replaced by a marker holding the placement id. For example,
        // placement "p1" gives "null showId(thirdPartyAdId:p1)", so onAdImpression gets no null
        // from here.
        override fun onAdShow(p0: ATAdInfo?) {
            LogUtil.logTagged(tag, "onAdShow adInfo = $p0")
            this@TopOnOpenAd.updateRevenueInfo(p0)
            val currentShowId = p0?.showId ?: "null showId(thirdPartyAdId:${adSource})"
            onAdImpression(currentShowId)
            TopOnAdUtil.reportRevenue(p0)

        }

        // A null error is reported as code "-2". The retry is scheduled only after OpenAdManager
        // has been told the load failed.
        override fun onNoAdError(p0: AdError?) {
            LogUtil.logIfEnabled(tag, "onNoAdError error = ${p0?.fullErrorInfo}")
            onAdLoadError(p0?.code ?: "-2", p0?.fullErrorInfo)
            scheduleRetry()

        }

    }

    // 广告源状态监听（竞价过程）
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
     * Declared after both listeners because Kotlin runs property initializers in order and this
     * one hands them to the SDK. Local extras attach the stored uuid and the app's package name to
     * requests.
     */
    val splashAd: ATSplashAd = ATSplashAd(SdkCore.getContext(), adId, splashListener).apply {
        setAdSourceStatusListener(sourceStatusListener)
        setLocalExtra(HashMap<String, Any>().apply {
            put("user_id", PrefsManager.getInstance().uuid)
            put("user_custom_data", SdkCore.getContext().getPackageName())
        })
    }

    /**
     * Runs after splashAd is built, so the request that load() schedules finds it in place.
     */
    init {
        adConfig = AdConfig.openAdConfig()
        load()
    }

    private fun updateRevenueInfo(adInfo: ATAdInfo?) {
        adId = adInfo?.networkName
        adSource = adInfo?.networkPlacementId
        revenueValue = adInfo?.publisherRevenue ?: 0.0
    }

    /**
     * Only schedules the first request: a lazyInitSecond of 3 runs onResume after 3000 ms, using
     * the current activity or else the app context.
     */
    override fun load() {
        val mediationConfig = MediationConfigManager.getConfig("TOPON", "open")
        if (!mediationConfig.isSwitchOn) {
            LogUtil.logIfEnabled(tag, "mediationConfig配置关闭，不请求")
            return
        }
        val lazyInitSecond = mediationConfig.lazyInitSecond
        LogUtil.logIfEnabled("topon_open", "延迟 ${lazyInitSecond} s加载广告")
        Scheduler.postDelayed({
            onResume(SdkCore.getCurrentActivity() ?: SdkCore.getContext())
        }, lazyInitSecond * 1000L)
    }

    /**
     * Only refreshes the revenue fields from the current top ad; nothing is destroyed here.
     */
    override fun release() {
        val adStatusInfo = splashAd.checkAdStatus()
        updateRevenueInfo(adStatusInfo?.atTopAdInfo)
    }

    override fun getRevenue(): Double {
        return revenueValue
        
    }

    override fun getAdType(): String {
        return "topon_open"
    }

    /**
     * isShowing reports SDK readiness. When no ad is ready, this starts a load as a side effect
     * and still returns false for this call.
     */
    override fun isAdReady(): Boolean {
        val isShowing = isShowing()
        LogUtil.logTagged(tag, "isAdReady = $isShowing")
        if (!isShowing) {
            onResume(SdkCore.getCurrentActivity())
        }
        return isShowing
    }

    override fun isLoading(): Boolean {
        val adStatusInfo = splashAd.checkAdStatus()
        return adStatusInfo?.isLoading ?: false
    }

    override fun isShowing(): Boolean {
        return splashAd.isAdReady
    }

    /**
     * Each outcome override calls the base class first, then reports to OpenAdManager with the
     * same key that getAdType returns.
     */
    override fun onAdShowFailed(errorMsg: String?) {
        super.onAdShowFailed(errorMsg)
        OpenAdManager.getInstance().showOpenAdResult("topon_open", false)

    }

    override fun onAdClose() {
        super.onAdClose()
        OpenAdManager.getInstance().closeOpenAd("topon_open")

    }

    override fun onAdLoadError(errorCode: String?, errorMessage: String?) {
        super.onAdLoadError(errorCode, errorMessage)
        OpenAdManager.getInstance().hasLoadAdEnd("topon_open", false)

    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        OpenAdManager.getInstance().hasLoadAdEnd("topon_open", true)

    }

    /**
     * The switch is checked on every call, not only in load. While the SDK reports loading, the
     * call returns early, so repeated triggers do not stack requests.
     */
    override fun onResume(context: Context?) {
        val mediationConfig = MediationConfigManager.getConfig("TOPON", "open")
        if (!mediationConfig.isSwitchOn) {
            LogUtil.logIfEnabled("topon_open", "mediationConfig配置关闭，不请求")
            return
        }
        super.onResume(context)
        val isLoading = isLoading()
        LogUtil.logTagged(tag, "loadAd isLoading = $isLoading")
        if (isLoading) return
        shown = false
        onAdRequest()
        splashAd.loadAd()

    }

    /**
     * shown is set to true, and onResume resets it to false only if a new load actually starts.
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
        // Only debug builds reject a null container; other builds pass it straight to
        // splashAd.show.
        if (SdkCore.isDebugMode() && container == null) {
            LogUtil.logIfEnabled("admob_open", "TopOn Open Ad must show on container")
            throw IllegalArgumentException("TopOn Open Ad must show on container")
        }
        
        // No readiness check comes before show. adSource holds the placement of the last loaded or
        // shown ad.
        reportRequest(adSource)
        splashAd.show(activity, container)

    }

    override fun onAdImpression(showId: String?) {
        super.onAdImpression(showId)
        OpenAdManager.getInstance().showOpenAdResult("topon_open", true)
        
    }

}
