/*
 * Wraps an AppLovin MAX app-open ad for one ad unit: it loads the ad, shows it on request and
 * reports each lifecycle event to analytics, the open-ad manager and an optional state store. The
 * constructor takes the default entrance and calls initAd, which builds the MaxAppOpenAd on the
 * current activity, registers this object as its listener and schedules a load. showAd and
 * showAdIfReady either post the show or report a failed close and start a load. The SDK callbacks
 * then update the shared ad fields and reload after a hide or a display failure, and every load or
 * show first checks the remote MAX open-ad switch.
 */
package com.daldevia.base.ad.platform.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.sdk.AppLovinSdk
import com.daldevia.base.ad.AdUtil
import com.daldevia.base.ad.common.adListener.RewardAdCloseListener
import com.daldevia.base.ad.common.interf.AdSource
import com.daldevia.base.ad.common.interf.AdStateStore
import com.daldevia.base.ad.openad.OpenAdManager
import normal.sdk.SdkCore
import ad.analytics.AdEventReporter
import app.loading.LoadingState
import app.mediation.MediationConfigManager
import app.util2.AppUtils
import app.util2.LogUtil
import app.util2.Scheduler
import prefs.PrefsManager

class ApplovinOpenAd(private val adUnitId: String) : MaxAdListener, AdSource {

    // Forces a fresh load after a reset, even if the current ad reports ready
    private var needsReload = false
    /**
     * Counts load failures that happened while a network was connected. It is reset by a
     * successful load, by resetState and by retryLoad. After the first failed load, at most three
     * automatic retries run, because the fourth failure raises the count to 4 and loadAd refuses
     * it.
     */
    private var errorRetryCount = 0
    private var appOpenAd: MaxAppOpenAd? = null
    private var adCloseListener: RewardAdCloseListener? = null
    private var currentAd: MaxAd? = null
    private var adNetwork: String? = null
    private var placementId: String? = null
    private var revenue: Double = 0.0
    /**
     * The analytics entrance label attached to every event. showAd and setPlacement replace it.
     */
    private var entrance: String

    /**
     * Created fresh by each initAd call. Its showing flag is what isLoaded reports.
     */
    private var statusTracker: LoadingState? = null

    var stateListener: AdStateStore? = null

    init {
        entrance = AdEventReporter.openEntrance
        initAd()
    }

    /**
     * Destroys the SDK ad and clears the per-ad data. needsReload makes the next loadAd issue a
     * request no matter what isShowing reports.
     */
    private fun resetState() {
        appOpenAd?.destroy()
        appOpenAd = null
        statusTracker?.showing = false
        revenue = 0.0
        adNetwork = null
        placementId = null
        currentAd = null
        needsReload = true
        errorRetryCount = 0
    }

    /**
     * Reports the tracker's showing flag, not the SDK's readiness, and is false when initAd never
     * created a tracker.
     */
    override fun isLoaded(): Boolean {
        return statusTracker?.showing ?: false
    }

    override fun getAdUnitId(): String {
        // Returns the normalized network name from the last successful load, or an empty string
        // before any load.
        return adNetwork ?: ""
    }

    fun showAd(entrance: String, adCloseListener: RewardAdCloseListener) {
        this.entrance = entrance
        this.adCloseListener = adCloseListener
        showAdIfReady()
    }

    fun showAdIfReady() {
        val context = SdkCore.getContext()
        // Without an ad object, a context or an initialized SDK, the caller still gets a failed
        // close, so its listener is never left waiting.
        if (appOpenAd == null || context == null || !AppLovinSdk.getInstance(context).isInitialized) {
            adCloseListener?.adClose(false, 0)
            adCloseListener = null
            return
        }

        // isShowing is the SDK's isReady, so this branch runs only for a loaded ad.
        if (isShowing()) {
            val mediationConfig = MediationConfigManager.getConfig("MAX", "open")
            // Reports a failed close to adCloseListener and clears it before returning.
            if (!mediationConfig.isSwitchOn) {
                LogUtil.logIfEnabled("applovin_open", "mediationConfig配置关闭，不展示")
                adCloseListener?.adClose(false, 0)
                adCloseListener = null
                return
            }

            AdUtil.EVENT_LISTENER.logEvent("MAX", "open", entrance)
            // Set before posting, so isLoaded reports true while the show is still queued.
            statusTracker?.showing = true
            // appOpenAd is read again when the runnable runs, so if a reset happens in between,
            // nothing is shown.
            Scheduler.post(Runnable {
                appOpenAd?.showAd(entrance)
            })
        } else {
            // When the ad is not ready, the caller gets a failed close and a load starts, so a
            // later call can succeed.
            adCloseListener?.adClose(false, 0)
            adCloseListener = null
            loadAd()
        }
    }

    fun loadAdWithDelay() {
        val config = MediationConfigManager.getConfig("MAX", "open")
        if (!config.isSwitchOn) {
            LogUtil.logIfEnabled("applovin_open", "mediationConfig配置关闭，不请求")
            return
        }

        // The config value is in seconds; for example, a lazyInitSecond of 5 posts the load after
        // 5000 ms.
        val delayInSeconds = config.lazyInitSecond
        LogUtil.logIfEnabled("applovin_open", "延迟 $delayInSeconds s加载广告")
        Scheduler.postDelayed(Runnable {
            loadAd()
        }, delayInSeconds * 1000L)
    }

    override fun release() {
        // Syncs revenue with currentAd. If currentAd is null, rev is 0.0 and a nonzero revenue is
        // cleared.
        val rev = currentAd?.revenue ?: 0.0
        if (rev.compareTo(revenue) != 0) {
            LogUtil.logIfEnabled("applovin_open", "修正广告价值为：$rev")
            revenue = rev
        }
    }

    override fun setPlacement(entrance: String) {
        // Destroys the old ad before initAd builds a new one. If no activity is current, initAd
        // returns early and appOpenAd stays null.
        resetState()
        this.entrance = entrance
        LogUtil.logInfo("applovin_open", "reloadAd")
        initAd(true)
    }

    override fun getAdType(): String = "mobpub_media_open"

    override fun isAdReady(): Boolean {
        // Querying readiness also starts a load when the ad is not ready.
        val ready = isShowing()
        if (!ready) {
            loadAd()
        }
        return ready
    }

    override fun isShowing(): Boolean = appOpenAd?.isReady ?: false

    override fun onAdClicked(ad: MaxAd) {
        LogUtil.logInfo("applovin_open", "onOpenAdClicked")
        AdEventReporter.trackAdClick(entrance, getAdType(), adNetwork, placementId)
        AdUtil.EVENT_LISTENER.logAdEvent("MAX", "open", entrance)
    }

    /**
     * Starts a reload and reports a failed close, then clears the listener so it is called only
     * once.
     */
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        LogUtil.logIfEnabled("applovin_open", "onOpenAdDisplayFailed")
        loadAd()
        statusTracker?.showing = false
        stateListener?.setUserRewarded("MAX", false)
        adCloseListener?.adClose(false, 0)
        adCloseListener = null
        AdEventReporter.trackAdError(entrance, getAdType(), adNetwork, placementId)
    }

    override fun onAdDisplayed(maxAd: MaxAd) {
        LogUtil.logIfEnabled("applovin_open", "onAdDisplayed:" + adNetwork)
        LogTimeUtil.logTime("onAdDisplayed")
        // Stores the time of this show in prefs under key_open_ad_show_time.
        PrefsManager.getInstance().putLong("key_open_ad_show_time", System.currentTimeMillis())
        AdEventReporter.trackAdShow(entrance, getAdType(), adNetwork, placementId, maxAd.revenue)
        stateListener?.setUserRewarded("MAX", true)
        ApplovinAdUtil.reportAdRevenue(maxAd)
        AdUtil.EVENT_LISTENER.logRevenue("MAX", "open", entrance, maxAd.revenue)
    }

    override fun onAdHidden(ad: MaxAd) {
        LogUtil.logIfEnabled("applovin_open", "onOpenAdHidden")
        AdEventReporter.trackAdClose(entrance, "mobpub_media_open", adNetwork, placementId)
        LogTimeUtil.logTime("onAdHidden")
        // Clears the show state and cached ad, then reports a successful close with code 1 before
        // reloading for the next show.
        statusTracker?.showing = false
        currentAd = null
        stateListener?.clearAdCache("MAX")
        adCloseListener?.adClose(true, 1)
        adCloseListener = null
        OpenAdManager.getInstance().closeOpenAd("applovin_open")
        AdUtil.EVENT_LISTENER.logEventWithFlag("MAX", "open", entrance, false)
        loadAd()
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        LogUtil.logIfEnabled("applovin_open", "onAdLoadFailed:errorCode:" + error.code + ", " + error.message)
        AdEventReporter.trackAdFailed(entrance, getAdType(), error.code.toString() + "_" + error.message)
        OpenAdManager.getInstance().hasLoadAdEnd("applovin_open", false)
        LogTimeUtil.logTime("loadEnd fail")
        stateListener?.setAdEnabled("MAX", false)
        // Retries only while a network is connected; otherwise the count stays put and no load
        // runs until another caller calls loadAd.
        if (AppUtils.isWifiOrMobileConnected()) {
            // Pre-increment, so the logged value is the count after this failure.
            LogUtil.logTagged("ApplovinOpenAdTool", "loadAd: ------   errorRetryTimes = " + ++errorRetryCount)
            loadAd()
        }
    }

    /**
     * Keeps the loaded ad's network, placement and revenue for the events that follow and for
     * getRevenue.
     */
    override fun onAdLoaded(maxAd: MaxAd) {
        currentAd = maxAd
        adNetwork = ApplovinAdUtil.normalizeNetworkName(maxAd.networkName)
        placementId = ApplovinAdUtil.describeAd(maxAd)
        placementId = ApplovinAdUtil.describeAd(maxAd)
        revenue = maxAd.revenue
        LogUtil.logInfo(
            "applovin_open",
            "onAdLoaded: adNetwork:" + adNetwork + "; thirdPartyAdPlacementId:" + placementId + "; revenue:" + revenue
        )
        AdEventReporter.trackAdLoaded(entrance, getAdType(), adNetwork, placementId, revenue)
        OpenAdManager.getInstance().hasLoadAdEnd("applovin_open", true)
        LogTimeUtil.logTime("loadEnd success  mRevenue = " + revenue)
        stateListener?.setAdEnabled("MAX", true)
        // A success resets the failure budget for later loads.
        errorRetryCount = 0
    }

    fun initAd(isReload: Boolean = false) {
        // Without a current activity, nothing is built and appOpenAd keeps its previous value,
        // which is null on first construction.
        val activity = SdkCore.getCurrentActivity() ?: return

        statusTracker = LoadingState("applovin_open")
        val newAd = MaxAppOpenAd(adUnitId, activity)
        newAd.setListener(this)
        newAd.setRevenueListener { ad: MaxAd ->
            LogUtil.logTagged("applovin_open", "onAdRevenuePaid: revenue = " + ad.revenue)
        }
        appOpenAd = newAd

        // The first init waits for the configured delay, while a reload from setPlacement loads at
        // once.
        if (!isReload) {
            loadAdWithDelay()
        } else {
            loadAd()
        }
    }

    fun loadAd() {
        val mediationConfig = MediationConfigManager.getConfig("MAX", "open")
        if (!mediationConfig.isSwitchOn) {
            LogUtil.logIfEnabled("applovin_open", "mediationConfig配置关闭，不请求")
            return
        }

        // Stop retrying after too many consecutive load failures
        if (errorRetryCount > 3) {
            LogUtil.logTagged("ApplovinOpenAdTool", "loadAd: ------ stop, error too much.   errorRetryTimes = $errorRetryCount")
            return
        }

        LogUtil.logInfo("applovin_open", "loadAd")
        // Skips the request when the SDK already holds a ready ad, unless a reset forced a reload.
        if (isShowing() && !needsReload) {
            LogUtil.logIfEnabled("applovin_open", "ad is ready, no load")
        } else {
            // Cleared here so only one load after a reset is forced.
            needsReload = false
            statusTracker?.showing = false
            statusTracker?.loading = true
            revenue = 0.0
            currentAd = null
            LogUtil.logInfo("applovin_open", "is not ready loadAd")
            AdEventReporter.trackAdRequest(entrance, getAdType(), null)
            appOpenAd?.loadAd()
        }
    }

    /**
     * Restores the full retry budget before loading, so it works even after loadAd has stopped
     * retrying.
     */
    fun retryLoad() {
        errorRetryCount = 0
        loadAd()
    }

    /**
     * Revenue of the last loaded ad. It is zeroed when a new request starts and adjusted by
     * release.
     */
    override fun getRevenue(): Double {
        return revenue
    }
}
