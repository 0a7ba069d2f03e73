/*
 * Wraps one AppLovin MAX interstitial unit behind the AdSource interface, creating the SDK ad
 * object, loading it, showing it and reporting each lifecycle event. Construction builds the ad
 * and schedules a delayed first load; showAd, isAdReady and every close or display failure trigger
 * further loads through loadAd. The inner listener receives SDK callbacks and writes the shared
 * state (loadedAd, networkName, thirdPartyPlacementId, revenue, retryCount and the LoadingState
 * flags) that the public methods read. setPlacement tears the SDK object down and rebuilds it with
 * an immediate load.
 */
package com.daldevia.base.ad.platform.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.daldevia.base.ad.AdUtil
import com.daldevia.base.ad.common.adListener.AdCloseListener
import com.daldevia.base.ad.common.interf.AdSource
import app.device.DeviceUtil
import app.loading.LoadingState
import app.mediation.MediationConfigManager
import ad.analytics.AdEventReporter
import app.util2.LogUtil
import app.util2.Scheduler
import normal.sdk.SdkCore
import prefs.PrefsManager
import kotlin.math.min
import java.util.concurrent.TimeUnit
import kotlin.math.pow

class ApplovinInterstitialAd(
    private val adUnitId: String
) : AdSource {
    /**
     * One listener instance is created on first use and attached to every MaxInterstitialAd this
     * object builds, including those rebuilt by setPlacement.
     */
    private val listenerLazy = lazy { InterstitialListener() }

    private var interstitialAd: MaxInterstitialAd? = null
    private var loadedAd: MaxAd? = null
    private var thirdPartyPlacementId: String? = null

    /**
     * Its loading flag blocks overlapping requests, and its showing flag is what isLoaded reports.
     */
    private var adRequest: LoadingState? = null
    /**
     * Kept as a Double so it can feed pow directly when the retry delay is computed.
     */
    private var retryCount = 0.0
    private var closeListener: AdCloseListener? = null
    private var networkName: String? = null
    private var revenue = 0.0
    private var entrance = AdEventReporter.interEntrance

    init {
        createAd()
    }

    /**
     * A fresh LoadingState is set before the activity check, so with no current activity adRequest
     * exists but interstitialAd stays null and every later load or show does nothing. loadNow true
     * loads at once; false defers the load to postLoadAd.
     */
    private fun createAd(loadNow: Boolean = false) {
        adRequest = LoadingState("applovin_inter")
        val activity = SdkCore.getCurrentActivity() ?: return
        val ad = MaxInterstitialAd(adUnitId, activity)
        ad.setListener(listener)
        ad.setRevenueListener { maxAd ->
            logRevenuePaid(maxAd)
        }
        interstitialAd = ad
        if (!loadNow) postLoadAd() else loadAd(entrance, false)
    }

    private fun logRevenuePaid(maxAd: MaxAd) {
        LogUtil.logTagged(TAG, "onAdRevenuePaid: revenue = ${maxAd.revenue}")
    }

    val listener: MaxAdListener
        get() = listenerLazy.value

    fun getUnitId(): String = adUnitId

    /**
     * Returns early when the MAX inter mediation switch is off or a request is already loading.
     * The loading flag is cleared only in onAdLoaded or onAdLoadFailed, so it covers the whole
     * request.
     */
    fun loadAd(entrance: String = this.entrance, keepRetry: Boolean = false) {
        val mediation = MediationConfigManager.getConfig("MAX", "inter")
        if (!mediation.isSwitchOn) {
            LogUtil.logIfEnabled(TAG, "mediationConfig配置关闭，不请求")
            return
        }

        if (adRequest?.loading == true) {
            LogUtil.logIfEnabled(TAG, "adLoading no request")
            return
        }

        // Only the failure listener passes keepRetry true, so any other call restarts the backoff
        // from zero.
        if (!keepRetry) retryCount = 0.0

        loadedAd = null
        networkName = null
        adRequest?.loading = true

        revenue = 0.0
        LogUtil.logInfo(TAG, "loadAd adId:$adUnitId")
        this.entrance = entrance
        AdEventReporter.trackAdRequest(entrance, "mobpub_media_screen", null)
        interstitialAd?.loadAd()
    }

    private fun delayedLoad() {
        loadAd()
    }

    /**
     * The close listener is stored even when no ad is ready, so a load that later fails still
     * reports adClose(false) to this caller. The days-since-first-open value goes to the SDK as
     * the placement string.
     */
    fun showAd(entrance: String, closeListener: AdCloseListener?): Boolean {
        this.entrance = entrance
        this.closeListener = closeListener
        if (isShowing()) {
            AdUtil.EVENT_LISTENER.logEvent("MAX", "inter", this.entrance)
            interstitialAd?.showAd(DeviceUtil.getDaysSinceFirstOpen().toString())
            return true
        }
        loadAd(entrance)
        return false
    }

    /**
     * Reflects the showing flag set in onAdDisplayed, not whether an ad has loaded; readiness is
     * reported by isShowing.
     */
    override fun isLoaded(): Boolean = adRequest?.showing == true

    /**
     * Gives the normalized network of the last loaded ad, or an empty string before any load
     * succeeds.
     */
    override fun getAdUnitId(): String = networkName ?: ""

    /**
     * The delay comes from lazyInitSecond, so a value of 3 schedules the load 3000 ms later.
     */
    fun postLoadAd() {
        if (loadedAd != null) {
            LogUtil.logIfEnabled(TAG, "已缓存有广告，不重复请求")
            return
        }
        val mediation = MediationConfigManager.getConfig("MAX", "inter")
        if (mediation.isSwitchOn) {
            val delay = mediation.lazyInitSecond
            LogUtil.logIfEnabled(TAG, "延迟 $delay s加载广告")
            Scheduler.postDelayed(
                { delayedLoad() },
                delay * 1000L
            )
        } else {
            LogUtil.logIfEnabled(TAG, "mediationConfig配置关闭，不请求")
        }
    }

    /**
     * Refreshes the cached revenue from the loaded ad instead of freeing anything; with no loaded
     * ad it drops to 0.0.
     */
    override fun release() {
        val freshRevenue = loadedAd?.revenue ?: 0.0
        if (freshRevenue.compareTo(revenue) == 0) return
        LogUtil.logIfEnabled(TAG, "修正广告价值为：$freshRevenue")
        revenue = freshRevenue
    }

    /**
     * The loading flag is reset before createAd so the immediate load it triggers is not blocked
     * by an earlier request still marked as loading.
     */
    override fun setPlacement(entrance: String) {
        interstitialAd?.destroy()
        interstitialAd = null
        revenue = 0.0
        networkName = null
        thirdPartyPlacementId = null
        loadedAd = null
        this@ApplovinInterstitialAd.entrance = entrance
        adRequest?.resetLoading()
        LogUtil.logIfEnabled(TAG, "loadAdByDestroy")
        createAd(true)
    }

    override fun getAdType(): String = "mobpub_media_screen"

    /**
     * Asking for readiness also starts a load whenever the answer is false.
     */
    override fun isAdReady(): Boolean = isShowing().also { ready ->
        if (!ready) loadAd()
    }

    override fun isShowing(): Boolean = interstitialAd?.isReady == true

    override fun getRevenue(): Double = revenue

    private inner class InterstitialListener : MaxAdListener {
        override fun onAdLoaded(ad: MaxAd) {
            loadedAd = ad
            networkName = ApplovinAdUtil.normalizeNetworkName(ad.networkName)
            thirdPartyPlacementId = ApplovinAdUtil.describeAd(ad)
            revenue = ad.revenue
            LogUtil.logInfo(
                TAG,
                "onAdLoaded: adNetwork:$networkName; thirdPartyAdPlacementId:$thirdPartyPlacementId; revenue:$revenue"
            )
            AdEventReporter.trackAdLoaded(
                entrance,
                "mobpub_media_screen",
                networkName,
                thirdPartyPlacementId,
                revenue
            )
            retryCount = 0.0
            adRequest?.loading = false
        }

        /**
         * The pending close listener is told false so a caller waiting on showAd is not left
         * hanging.
         */
        override fun onAdLoadFailed(adId: String, error: MaxError) {
            LogUtil.logIfEnabled(TAG, "onAdLoadFailed: adUnitId = $adId, error:$error")
            AdEventReporter.trackAdFailed(
                entrance,
                "mobpub_media_screen",
                "${error.code}_${error.message}"
            )
            adRequest?.loading = false
            closeListener?.adClose(false)
            closeListener = null

            // Delay is 2^min(6, retryCount) seconds: failures 1 to 5 wait 2, 4, 8, 16 and 32 s,
            // failures 6 and 7 wait 64 s, and the eighth failure stops retrying until some other
            // call to loadAd.
            retryCount++
            if (retryCount >= 8) return

            // Retry with an exponential backoff delay in seconds
            val retryDelaySec = 2.0.pow(min(6.0, retryCount)).toLong()
            Scheduler.postDelayed(
                { retryLoad() },
                TimeUnit.SECONDS.toMillis(retryDelaySec)
            )
        }

        fun retryLoad() {
            loadAd(keepRetry = true)
        }

        override fun onAdDisplayed(ad: MaxAd) {
            adRequest?.showing = true
            LogUtil.logTagged(
                TAG,
                "onAdDisplayed network:${networkName} revenue:${revenue}"
            )

            AdEventReporter.trackAdShow(
                entrance,
                "mobpub_media_screen",
                networkName,
                thirdPartyPlacementId,
                ad.revenue
            )

            ApplovinAdUtil.reportAdRevenue(ad)

            PrefsManager.getInstance().onInterstitialShown()
            AdUtil.EVENT_LISTENER.logRevenue("MAX", "inter", entrance, ad.revenue)
        }

        /**
         * Clears the showing flag and requests a replacement so a later show has a fresh ad.
         */
        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            LogUtil.logIfEnabled(TAG, "onAdDisplayFailed:errorCode:$error, $ad")
            AdEventReporter.trackAdError(
                entrance,
                "mobpub_media_screen",
                networkName,
                thirdPartyPlacementId
            )

            closeListener?.adClose(false)
            closeListener = null
            adRequest?.showing = false
            loadAd()
        }

        override fun onAdClicked(ad: MaxAd) {
            LogUtil.logTagged(TAG, "onInterstitialVideoAdPlayClicked")

            AdEventReporter.trackAdClick(
                entrance,
                "mobpub_media_screen",
                networkName,
                thirdPartyPlacementId
            )
            AdUtil.EVENT_LISTENER.logAdEvent("MAX", "inter", entrance)
        }

        /**
         * adClose(true) marks a completed display, unlike the false sent on load or display
         * failure; the cached ad is dropped before the next load starts.
         */
        override fun onAdHidden(ad: MaxAd) {
            LogUtil.logTagged(TAG, "onInterstitialVideoAdClosed:")
            AdEventReporter.trackAdClose(
                entrance,
                "mobpub_media_screen",
                networkName,
                thirdPartyPlacementId
            )

            closeListener?.adClose(true)
            closeListener = null
            adRequest?.showing = false
            loadedAd = null
            AdUtil.EVENT_LISTENER.logEventWithFlag("MAX", "inter", entrance, false)
            loadAd()
        }
    }

    companion object {
        private const val TAG = "applovin_inter"
    }
}
