/*
 * Manages one AdMob rewarded ad unit: init sets the revenue listener and calls load, which after
 * the configured delay calls onResume to request an ad. onResume is guarded only by the loading
 * flag and stores a successful result in rewardedAd. showInView shows that ad with one shared
 * full-screen callback and a reward handler. Dismissal or a failed show clears the ad and requests
 * the next one, while onPause and setPlacement drop the ad and the reward state first. Load
 * failures are handed to scheduleRetry rather than retried here.
 */
package com.daldevia.base.ad.platform.admob

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.daldevia.base.ad.common.adListener.RewardAdCloseListener
import com.daldevia.base.ad.common.interf.BaseAdController
import com.daldevia.base.ad.mediation.MediationConfig
import ad.analytics.AdEventReporter
import app.mediation.MediationConfigManager
import app.util2.LogUtil
import app.util2.Scheduler
import normal.sdk.SdkCore

class AdmobRewardAd(adId: String) :
    BaseAdController("Admob", "reward", "admob_reward") {
    /**
     * The loaded ad ready to show; it is set on load success and cleared on dismissal, failed
     * show, failed load and onPause, and isShowing and isAdReady report whether it is set.
     */
    private var rewardedAd: RewardedAd? = null
    private var loading: Boolean = false
    private var paidEventListener: OnPaidEventListener? = null
    private val unitId: String = adId
    /**
     * Created on first use and then reused for every ad this controller shows; its handlers act on
     * whatever rewardedAd holds when they run.
     */
    private val fullScreenCallback: FullScreenContentCallback by lazy {
        object : FullScreenContentCallback() {
            override fun onAdClicked() {
                // Called when a click is recorded for an ad.
                super.onAdClicked()
                LogUtil.logInfo(tag, "onAdClicked")
                onAdClick()
            }

            override fun onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                super.onAdDismissedFullScreenContent()
                LogUtil.logInfo(tag, "onAdDismissedFullScreenContent")
                // Reports the close before clearing the ad, then requests a replacement with the
                // current activity; a null activity makes onResume skip the request.
                onAdClose()
                rewardedAd = null
                onResume(SdkCore.getCurrentActivity())
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                // Called when ad fails to show.
                super.onAdFailedToShowFullScreenContent(error)
                LogUtil.logIfEnabled(tag, "onAdFailedToShowFullScreenContent error = $error")
                onAdShowFailed(error.message)
                rewardedAd = null
                onResume(SdkCore.getCurrentActivity())
            }

            /**
             * Impressions are reported from this callback, not from onAdShowedFullScreenContent,
             * which only logs.
             */
            override fun onAdImpression() {
                // Called when an impression is recorded for an ad.
                super.onAdImpression()
                LogUtil.logInfo(tag, "onAdImpression")
                onAdImpression(adSource)
            }

            override fun onAdShowedFullScreenContent() {
                // Called when ad is shown.
                super.onAdShowedFullScreenContent()
                LogUtil.logInfo(tag, "onAdShowedFullScreenContent")
            }
        }
    }

    init {
        entrance = AdEventReporter.rewardEntrance
        // Sets the revenue listener before calling load, so any ad that arrives can take it.
        initAdState()
    }

    override fun load() {
        val mediationConfig: MediationConfig =
            MediationConfigManager.getConfig("Admob", "reward")
        if (!mediationConfig.isSwitchOn) {
            LogUtil.logIfEnabled(tag, "mediationConfig配置关闭，不请求")
            return
        }
        val lazyInitSecond: Int = mediationConfig.lazyInitSecond
        LogUtil.logInfo(tag, "延迟 ${lazyInitSecond} s加载广告")
        // Delays the first request by lazyInitSecond seconds (for example, 3 gives 3000 ms) and
        // uses the activity that is current when the delay ends.
        Scheduler.postDelayed(
            { this.onResume(SdkCore.getCurrentActivity()) },
            lazyInitSecond * 1000L
        )
    }

    override fun release() {
        rewardedAd?.let {
            adId = AdMobPlatform.getMediationNetworkName(it.responseInfo)
            adSource = AdMobPlatform.getAdSourceId(it.responseInfo)
        }
    }

    override fun setPlacement(entrance: String) {
        super.setPlacement(entrance)
        // Changing placement drops the cached ad and its reward state; onPause requests a new ad.
        onPause(SdkCore.getCurrentActivity())
    }

    override fun getAdType(): String {
        return "admob_reward"
    }

    /**
     * Returns whether an ad is cached; when none is, starts a request so that a later check may
     * find one.
     */
    override fun isAdReady(): Boolean {
        val b = isShowing()
        if (!b) {
            onResume(SdkCore.getCurrentActivity())
        }
        return b
    }

    override fun isShowing(): Boolean {
        return rewardedAd != null
    }

    override fun isLoading(): Boolean {
        return loading
    }

    private fun initAdState() {
        setAutoRefresh(true, 1 * 60 * 60 * 1000L)
        paidEventListener = OnPaidEventListener { adValue ->
            revenueValue = adValue.valueMicros / 1_000_000.0
            LogUtil.logIfEnabled(
                "admob_open",
                ("onPaidEvent:" + revenueValue
                        + ", currencyCode:" + adValue.currencyCode
                        + ", precisionType:" + adValue.precisionType
                        + ", thirdPartyAdId:" + adSource)
            )
            onAdRevenuePaid(revenueValue)
            AdMobPlatform.reportPaidEvent(adValue, rewardedAd)
        }
        load()
    }

    override fun onResume(context: Context?) {
        // The base implementation runs before the null-context and switch checks, so it is called
        // even when no request follows.
        super.onResume(context)
        if (context == null) {
            return
        }
        val mediationConfig: MediationConfig =
            MediationConfigManager.getConfig("Admob", "reward")
        if (!mediationConfig.isSwitchOn) {
            LogUtil.logIfEnabled(tag, "mediationConfig配置关闭，不请求")
            return
        }
        // Skips while a request is in flight. Otherwise sends a new
        // request and clears the previous ad's revenue and ids first.
        if (loading) {
            return
        }
        loading = true
        revenueValue = 0.0
        adId = null
        adSource = null
        onAdRequest()
        val request = AdRequest.Builder().build()
        // No check for a cached ad is made here, so a call while an ad is cached still sends a
        // request, and a success replaces that ad.
        RewardedAd.load(
            context,
            unitId,
            request,
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // Handle the error.
                    LogUtil.logIfEnabled(tag, "Ad failed to load : $adError")
                    onAdLoadError(adError.code.toString(), adError.message)
                    rewardedAd = null
                    rewardedAd = null
                    loading = false
                    // Retry timing is left to scheduleRetry; this class keeps no failure count.
                    scheduleRetry()
                }

                override fun onAdLoaded(ad: RewardedAd) {
                    LogUtil.logInfo(tag, "广告加载成功 $ad")
                    loading = false
                    // The revenue listener is attached before the ad is stored, so every ad held
                    // in rewardedAd reports paid events.
                    ad.onPaidEventListener = paidEventListener
                    rewardedAd = ad
                    adId = AdMobPlatform.getMediationNetworkName(ad.responseInfo)
                    adSource = AdMobPlatform.getAdSourceId(ad.responseInfo)
                    this@AdmobRewardAd.onAdLoaded()
                }
            })
    }

    /**
     * Clears the reward flag and the cached ad before requesting; if a request is already in
     * flight, onResume skips, and that request's result becomes the new ad.
     */
    override fun onPause(context: Context?) {
        rewarded = false
        rewardedAd = null
        onResume(context)
    }

    override fun showInView(
        entrance: String,
        listener: RewardAdCloseListener?,
        activity: Activity?,
        group: ViewGroup?
    ) {
        super.showInView(entrance, listener, activity, group)
        // Falls back to the current activity; with no activity or no loaded ad, the method returns
        // without showing or notifying the listener.
        val currentActivity: Activity? = activity ?: SdkCore.getCurrentActivity()
        if (currentActivity == null) {
            LogUtil.logIfEnabled(tag, "showAd error, 当前没有能用于展示广告的Activity")
            return
        }
        // Works on a local copy of the field, so the null check and the later calls refer to the
        // same ad.
        val currentRewardedAd: RewardedAd? = rewardedAd
        if (currentRewardedAd == null) {
            LogUtil.logIfEnabled(tag, "showAd error, 广告还没加载到")
            return
        }
        currentRewardedAd?.let { ad ->
            reportRequest(adSource)
            ad.fullScreenContentCallback = fullScreenCallback
            // The reward lambda runs when the user earns the reward and calls onAdRewarded;
            // closing is reported separately by fullScreenCallback.
            ad.show(currentActivity) { rewardItem: RewardItem ->
                LogUtil.logInfo(
                    tag, "onUserEarnedReward type = ${rewardItem.type},"
                            + " amount = ${rewardItem.amount}"
                )
                onAdRewarded()
            }
        }
    }
}
