/*
 * Wraps one TopOn interstitial placement in BaseAdController and turns SDK callbacks into the base
 * class's request, loaded, load error, impression, click, close and show-failure hooks. It keeps
 * adId, adSource and revenueValue filled from the latest ATAdInfo. Construction builds the
 * ATInterstitial with both listeners and local extras, then load() schedules the first request
 * after the mediation config's delay. onResume is the single request path: it does nothing while
 * the mediation switch is off or a load is running. Close, video error, isAdReady returning false
 * and showInView when the ad is not ready all reload through it.
 */
package com.daldevia.base.ad.platform.topon

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import ad.analytics.AdEventReporter
import app.mediation.MediationConfigManager
import app.util2.LogUtil
import app.util2.Scheduler
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialExListener
import com.daldevia.base.ad.common.adListener.RewardAdCloseListener
import com.daldevia.base.ad.common.interf.BaseAdController
import normal.sdk.SdkCore
import prefs.PrefsManager

class TopOnInterstitialAd(adId: String) : BaseAdController(
    "TOPON",
    "inter",
    "topon_inter",
) {

    /**
     * Must be declared before the interstitial property, because initializers run in order and
     * setAdListener would otherwise receive an unassigned value.
     */
    private val listener = object : ATInterstitialExListener {
        override fun onDeeplinkCallback(adInfo: ATAdInfo?, isSuccess: Boolean) {
            LogUtil.logTagged(tag, "onDeeplinkCallback adInfo = $adInfo, isSuccess = $isSuccess")
        }

        override fun onDownloadConfirm(context: Context?, adInfo: ATAdInfo?, confirmInfo: ATNetworkConfirmInfo?) {
            LogUtil.logTagged(tag, "onDownloadConfirm adInfo = $adInfo, confirmInfo = $confirmInfo")
        }

        override fun onInterstitialAdClicked(adInfo: ATAdInfo?) {
            LogUtil.logTagged(tag, "onInterstitialAdClicked adInfo = $adInfo")
            onAdClick()
        }

        override fun onInterstitialAdClose(adInfo: ATAdInfo?) {
            LogUtil.logTagged(tag, "onInterstitialAdClose adInfo = $adInfo, closeListener = $closeListener")
            // After the base close handling, the next ad is requested right away with the current
            // activity.
            onAdClose()
            onResume(SdkCore.getCurrentActivity())
        }

        override fun onInterstitialAdLoadFail(error: AdError?) {
            LogUtil.logIfEnabled(tag, "onInterstitialAdLoadFail error = ${error?.fullErrorInfo}")
            // A missing error code is reported as "-1".
            onAdLoadError(error?.code ?: "-1", error?.fullErrorInfo)
            scheduleRetry()
        }

        override fun onInterstitialAdLoaded() {
            // This callback carries no info, so the ranked top ad info is read from the SDK
            // status.
            val adInfo: ATAdInfo? = interstitial.checkAdStatus()?.atTopAdInfo
            updateAdInfo(adInfo)
            LogUtil.logTagged(tag, "onInterstitialAdLoaded adNetwork = $adId, thirdPartyAdId = $adSource, revenue = $revenueValue, adInfo = $adInfo")
            onAdLoaded()
        }

        override fun onInterstitialAdShow(adInfo: ATAdInfo?) {
            LogUtil.logTagged(tag, "onInterstitialAdShow adInfo = $adInfo")
            updateAdInfo(adInfo)
            // With no info, the showId falls back to a string that embeds the current adSource.
            val showId: String = adInfo?.showId ?: "null showId(thirdPartyAdId:$adSource)"
            onAdImpression(showId)
            // 上报广告价值
            TopOnAdUtil.reportRevenue(adInfo)
        }

        override fun onInterstitialAdVideoEnd(adInfo: ATAdInfo?) {
            LogUtil.logTagged(tag, "onInterstitialAdVideoEnd adInfo = $adInfo")
        }

        override fun onInterstitialAdVideoError(adError: AdError?) {
            LogUtil.logIfEnabled(tag, "onInterstitialAdVideoError adError = ${adError?.fullErrorInfo}")
            // A failed video counts as a show failure, and a new ad is requested.
            onAdShowFailed(adError?.fullErrorInfo)
            onResume(SdkCore.getCurrentActivity())
        }

        override fun onInterstitialAdVideoStart(adInfo: ATAdInfo?) {
            LogUtil.logTagged(tag, "onInterstitialAdVideoStart adInfo = $adInfo")
        }
    }

    /**
     * Lazy, so the listener is built on the first getAdSourceListener call, which happens while
     * the interstitial below is constructed.
     */
    private val sourceListenerLazy = lazy { AdSourceStatusListener(this) }

    /**
     * The SDK object exists before the init block runs, so load() and onResume can use it. The
     * also block then sets the base entrance from AdEventReporter.
     */
    private val interstitial: ATInterstitial = run {
        val inter = ATInterstitial(SdkCore.getContext(), adId)
        inter.setAdListener(listener)
        inter.setAdSourceStatusListener(getAdSourceListener())
        // Same user_id and package values as the SDK-wide custom map in TopOnAdUtil.
        inter.setLocalExtra(hashMapOf<String, Any>(
            "user_id" to PrefsManager.getInstance().getUuid(),
            "user_custom_data" to SdkCore.getContext().packageName
        ))
        inter
    }.also { entrance = AdEventReporter.interEntrance }

    init {
        // Runs after all property initializers, so the interstitial and listeners are ready.
        load()
    }

    override fun getAdUnitId(): String = "TopOn"

    override fun load() {
        val mediationConfig = MediationConfigManager.getConfig("TOPON", "inter")
        if (mediationConfig.isSwitchOn) {
            // Seconds, converted to ms: lazyInitSecond 3 waits 3000 ms. The application context is
            // used when there is no current activity.
            val lazyInitSecond = mediationConfig.lazyInitSecond
            LogUtil.logIfEnabled(tag, "延迟 $lazyInitSecond s加载广告")
            Scheduler.postDelayed({
                onResume(SdkCore.getCurrentActivity() ?: SdkCore.getContext())
            }, lazyInitSecond * 1000L)
        } else {
            LogUtil.logIfEnabled(tag, "mediationConfig配置关闭，不请求")
        }
    }

    override fun release() {
        // Only refreshes the cached info from the SDK status. The ATInterstitial is kept.
        updateAdInfo(interstitial.checkAdStatus()?.atTopAdInfo)
    }

    override fun getAdType(): String = "topon_inter"

    override fun isAdReady(): Boolean {
        // Returns the SDK's readiness but, when false, also starts a request, so polling this can
        // issue loads. onResume skips them while one is running.
        return isShowing().also {
            LogUtil.logTagged(tag, "isAdReady = $it")
            if (!it) {
                onResume(SdkCore.getCurrentActivity())
            }
        }
    }

    override fun isLoading(): Boolean {
        return interstitial.checkAdStatus()?.isLoading ?: false
    }

    override fun isShowing(): Boolean {
        // Despite the name, this is the SDK's ready-to-show flag, not whether an ad is on screen.
        return interstitial.isAdReady
    }

    override fun onResume(context: Context?) {
        val mediationConfig = MediationConfigManager.getConfig("TOPON", "inter")
        // The switch is checked on each call, so turning it off stops every reload path.
        if (mediationConfig.isSwitchOn) {
            super.onResume(context)
            val loading = isLoading()
            LogUtil.logTagged(tag, "loadAd isLoading = $loading")
            if (!loading) {
                // A new request marks the ad unshown. onPause's shown = true therefore survives
                // only when no request is made here.
                shown = false
                onAdRequest()
                interstitial.load(context)
            }
        } else {
            LogUtil.logIfEnabled(tag, "mediationConfig配置关闭，不请求")
        }
    }

    override fun onPause(context: Context?) {
        LogUtil.logTagged(tag, "resetErrorAndLoad")
        shown = true
        onResume(context)
    }

    override fun showInView(entrance: String, closeListener: RewardAdCloseListener?, activity: Activity?, adultContainer: ViewGroup?) {
        super.showInView(entrance, closeListener, activity, adultContainer)
        LogUtil.logTagged(tag, "showAd activity = ${activity?.javaClass?.simpleName}, closeListener = $closeListener")
        if (isShowing()) {
            LogUtil.logTagged(tag, "interAd ready, show")
            // The request is reported with the cached adSource before the SDK shows the ad.
            reportRequest(adSource)
            interstitial.show(activity)
        } else {
            LogUtil.logTagged(tag, "interAd not ready")
            // Not ready and not loading: request now, and this call shows nothing.
            if (!isLoading()) {
                onResume(activity)
            }
        }
    }

    override fun getRevenue(): Double {
        // Last value written by updateAdInfo, or 0.0 after a null info.
        return revenueValue
    }

    internal fun getAdSourceListener(): AdSourceStatusListener {
        return sourceListenerLazy.value
    }

    internal fun updateAdInfo(adInfo: ATAdInfo?) {
        // The base adId now holds the network name, not the placement id the ATInterstitial was
        // created with. A null info clears all three fields.
        adId = adInfo?.networkName
        adSource = adInfo?.networkPlacementId
        revenueValue = adInfo?.publisherRevenue ?: 0.0
    }


}
