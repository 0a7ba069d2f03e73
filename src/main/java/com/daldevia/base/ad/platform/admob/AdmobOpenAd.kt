/*
 * Manages one AdMob app-open ad unit: the constructor sets up revenue reporting and calls load,
 * which after the configured delay calls onResume to request an ad. onResume is the single request
 * path. It is re-entered after load failures, dismissals, failed shows and readiness checks. It
 * refuses while loading, while an ad is cached, at ten or more shows today, or after repeated
 * errors. The cached appOpenAd, the loading and showing flags and retryCount are shared by the
 * request and show paths, and callbacks update the shared AdStateStore and OpenAdManager.
 * showInView posts to showAppOpenAdInternal, which attaches the full-screen callback before
 * posting the actual show.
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
import com.google.android.gms.ads.appopen.AppOpenAd
import com.daldevia.base.ad.common.adListener.RewardAdCloseListener
import com.daldevia.base.ad.common.interf.AdStateStore
import com.daldevia.base.ad.common.interf.BaseAdController
import com.daldevia.base.ad.mediation.MediationConfig
import com.daldevia.base.ad.openad.OpenAdManager
import com.daldevia.base.ad.platform.applovin.LogTimeUtil
import prefs.PrefsManager
import ad.analytics.AdEventReporter
import app.mediation.MediationConfigManager
import app.util2.AppUtils
import app.util2.LogUtil
import app.util2.Scheduler
import normal.sdk.SdkCore

class AdmobOpenAd(adUnitId: String) :
    BaseAdController("Admob", "open", "admob_open") {
    /**
     * Optional store that is told when this network's ad becomes enabled, disabled, rewarded or
     * cleared; every use is null-safe, so leaving it unset only skips those updates.
     */
    var adListener: AdStateStore? = null
    /**
     * The loaded ad waiting to be shown; it is set on a successful load and cleared when it is
     * dismissed or fails to show, and while it is set onResume sends no new request.
     */
    private var appOpenAd: AppOpenAd? = null
    /**
     * True from the start of a request until either load callback runs.
     */
    private var loading: Boolean = false

    /**
     * True when loadAd stopped without requesting (daily limit or too many errors), false once a
     * request starts.
     */
    private var loadStopped = false

    /**
     * Records whether the latest onResume stopped on a limit (true) or went on to send a request
     * (false).
     */
    private fun finish(stopped: Boolean) {
        loadStopped = stopped
    }

    /**
     * Counts as finished when a limit stopped loading or when no request is in flight; for
     * example, a stop at the daily limit reports true even though no ad exists.
     */
    override fun isLoadFinished(): Boolean = loadStopped || !loading
    /**
     * Set just before the ad is posted for display, and cleared on dismissal, on a failed show or
     * at the start of a new request; it keeps showAppOpenAdInternal from starting a second show.
     */
    private var showing = false
    /**
     * Consecutive load failures while online; onResume gives up once this exceeds 3, so requests
     * go out at counts 0 to 3, four in all; a success or onPause resets it to 0.
     */
    private var retryCount: Int = 0
    private val unitId: String = adUnitId
    private var paidEventListener: OnPaidEventListener?

    init {
        entrance = AdEventReporter.openEntrance
        // Passes an interval of 3,600,000 ms, which is one hour.
        setAutoRefresh(true, 1 * 60 * 60 * 1000L)
        adId = "admob"
        // Converts micro-units to currency units (for example, 2,500,000 micros gives 2.5), then
        // reports the value through the base controller and to the platform with the current ad.
        paidEventListener = OnPaidEventListener { adValue ->
            revenueValue = adValue.valueMicros / 1_000_000.0
            LogUtil.logIfEnabled(
                tag, "onPaidEvent:" + revenueValue
                        + ", currencyCode:" + adValue.currencyCode
                        + ", precisionType:" + adValue.precisionType
                        + ", thirdPartyAdId:" + adSource
            )
            onAdRevenuePaid(revenueValue)
            AdMobPlatform.reportPaidEvent(adValue, appOpenAd)
        }
        // Runs last so the revenue listener exists before any ad can load and pick it up.
        load()
    }

    /**
     * Reports the showing flag, which is true only between the start of a show and its dismissal
     * or failure.
     */
    override fun isLoaded(): Boolean {
        return showing
    }

    override fun load() {
        val mediationConfig: MediationConfig =
            MediationConfigManager.getConfig("Admob", "open")
        if (!mediationConfig.isSwitchOn) {
            LogUtil.logIfEnabled(tag, "mediationConfig配置关闭，不请求")
            return
        }
        val lazyInitSecond: Int = mediationConfig.lazyInitSecond
        LogUtil.logIfEnabled(tag, "延迟 ${lazyInitSecond} s加载广告")
        // Delays the first request by lazyInitSecond seconds (for example, 5 gives 5000 ms), then
        // goes through onResume with the application context.
        Scheduler.postDelayed(
            Runnable { this.onResume(SdkCore.getContext()) },
            lazyInitSecond * 1000L
        )
    }

    /**
     * Refreshes adId and adSource from the cached ad's response info without clearing the ad; does
     * nothing when no ad is cached.
     */
    override fun release() {
        appOpenAd?.let {
            adId = AdMobPlatform.getMediationNetworkName(it.responseInfo)
            adSource = AdMobPlatform.getAdSourceId(it.responseInfo)
        }
    }

    override fun setPlacement(entrance: String) {
    }

    override fun getAdType(): String {
        return "admob_open"
    }

    /**
     * Returns whether an ad is cached and, when none is, starts a request with the current
     * activity so that a later check may succeed.
     */
    override fun isAdReady(): Boolean {
        val b = isShowing()
        if (!b) {
            onResume(SdkCore.getCurrentActivity())
        }
        return b
    }

    override fun isShowing(): Boolean {
        return appOpenAd != null
    }

    override fun isLoading(): Boolean {
        return loading
    }

    override fun onResume(context: Context?) {
        val mediationConfig: MediationConfig =
            MediationConfigManager.getConfig("Admob", "open")
        if (!mediationConfig.isSwitchOn) {
            LogUtil.logIfEnabled(tag, "mediationConfig配置关闭，不请求")
            return
        }
        LogUtil.logTagged(tag, "loadAd")
        // Returns here without touching loadStopped, so this guard against duplicate requests does
        // not count as a stop.
        if (loading || hasLoadedAd() || context == null) {
            return
        }

        //判断当天展示次数
        if (!canLoadToday()) {
            LogUtil.logInfo(tag, "loadAd: ------ stop, admob openAd show too much today")
            finish(true)
            // Also disables this network in the shared store, so a stop at the daily limit is
            // visible there as well.
            adListener?.setAdEnabled("Admob", false)
            return
        }

        // 判断 errorRetryTimes, 异常重试最多尝试3次
        if (retryCount > 3) {
            LogUtil.logInfo(tag, "loadAd: ------ stop, error too much.  errorRetryTimes = $retryCount")
            finish(true)
            return
        }

        // Clears any earlier stop and resets showing before the request, so isLoadFinished now
        // depends on loading alone.
        finish(false)
        loading = true
        showing = false
        onAdRequest()
        // 开始加载
        val request: AdRequest = AdRequest.Builder().build()
        AppOpenAd.load(
            context,
            unitId,
            request,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                // Clears loading before retrying so that the immediate onResume call passes its
                // guard; when offline no retry happens, and the next request waits for another
                // onResume, onPause or readiness check.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    LogUtil.logTagged(tag, loadAdError.message)
                    loading = false
                    onAdLoadError(loadAdError.code.toString(), loadAdError.message)
                    OpenAdManager.getInstance().hasLoadAdEnd("admob_open", false)
                    adListener?.setAdEnabled("Admob", false)
                    LogTimeUtil.logTime("admob loadEnd error")
                    if (AppUtils.isWifiOrMobileConnected()) {
                        retryCount++
                        LogUtil.logInfo(tag, "loadAd: ------   errorRetryTimes = $retryCount")
                        onResume(SdkCore.getContext())
                    }
                }

                // Attaches the revenue listener, clears the error count and caches the ad before
                // notifying the base controller and the store, so those listeners already see
                // hasLoadedAd as true.
                override fun onAdLoaded(ad: AppOpenAd) {
                    LogUtil.logTagged(tag, "onAdLoaded. revenue = " + revenueValue)
                    ad.onPaidEventListener = paidEventListener
                    retryCount = 0
                    appOpenAd = ad
                    loading = false
                    adId = AdMobPlatform.getMediationNetworkName(ad.responseInfo)
                    adSource = AdMobPlatform.getAdSourceId(ad.responseInfo)
                    OpenAdManager.getInstance().hasLoadAdEnd("admob_open", true)
                    LogTimeUtil.logTime("admob loadEnd success")
                    this@AdmobOpenAd.onAdLoaded()
                    adListener?.setAdEnabled("Admob", true)
                }
            })
    }

    fun hasLoadedAd(): Boolean {
        return appOpenAd != null
    }

    /**
     * Gives onResume a fresh error budget before requesting, so a unit that stopped after repeated
     * errors can load again; the daily limit still applies.
     */
    override fun onPause(context: Context?) {
        retryCount = 0
        onResume(context)
    }

    fun canLoadToday(): Boolean {
        // Allows loads while fewer than ten shows are recorded today; at ten or more, onResume
        // stops.
        return PrefsManager.getInstance().todayShowCount() < 10
    }

    override fun showInView(
        entrance: String,
        listener: RewardAdCloseListener?,
        activity: Activity?,
        group: ViewGroup?
    ) {
        // Calls the base implementation before checking the switch, so it runs even when the show
        // is then refused.
        super.showInView(entrance, listener, activity, group)
        val mediationConfig: MediationConfig =
            MediationConfigManager.getConfig(adPlatform, adType)
        if (!mediationConfig.isSwitchOn) {
            LogUtil.logIfEnabled(tag, "mediationConfig配置关闭，不展示")
            // Reports a close with false and 0 at once and drops the listener, so the caller is
            // not left waiting for an ad that will not show.
            closeListener?.adClose(false, 0)
            closeListener = null
            return
        }
        LogUtil.logTagged(tag, "onMoveToForeground")
        // Defers to the scheduler and falls back to the last known activity when none was passed;
        // without any activity the show is dropped.
        Scheduler.post {
            val currentActivity: Activity? = activity ?: SdkCore.getLastActivity()
            if (currentActivity == null) {
                LogUtil.logIfEnabled(tag, "showAd error: activity is null")
                return@post
            }
            showAppOpenAdInternal(currentActivity, object : AdMobCallback {
                override fun onAdDismissed() {
                    LogUtil.logTagged(tag, "onShowAdComplete")
                }
            })
        }
    }

    fun showAppOpenAdInternal(currentActivity: Activity, callback: AdMobCallback) {
        if (showing) {
            LogUtil.logTagged(tag, "The app open ad is already showing.")
            return
        }
        // With no ad cached, the callback is told at once that the ad is done, and a request
        // starts for next time.
        if (!hasLoadedAd()) {
            LogUtil.logTagged(tag, "The app open ad is not ready yet.")
            callback.onAdDismissed()
            onResume(currentActivity)
            return
        }
        reportRequest(adSource)
        appOpenAd?.let {
            // Installed before show is posted, so every full-screen event of this ad reaches these
            // handlers.
            it.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdClicked() {
                    super.onAdClicked()
                    LogUtil.logTagged(tag, "onOpenAdClicked")
                    onAdClick()
                }

                override fun onAdDismissedFullScreenContent() {
                    LogUtil.logTagged(tag, "Ad dismissed fullscreen content.")
                    // Clears the ad and the flag before calling onResume, because onResume refuses
                    // while an ad is cached.
                    appOpenAd = null
                    showing = false
                    callback.onAdDismissed()
                    LogTimeUtil.logTime("admob onAdHidden")
                    onAdClose()
                    adListener?.clearAdCache("Admob")
                    OpenAdManager.getInstance().closeOpenAd("admob_open")
                    onResume(currentActivity)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    LogUtil.logTagged(tag, adError.message)
                    appOpenAd = null
                    showing = false
                    callback.onAdDismissed()
                    onResume(currentActivity)
                    adListener?.setUserRewarded("Admob", false)
                    onAdShowFailed(adError.message)
                }

                override fun onAdShowedFullScreenContent() {
                    LogUtil.logTagged(tag, "Ad showed fullscreen content.")
                    // Stores the show time and applies the preference change right after the
                    // impression is reported.
                    PrefsManager.getInstance().putLong("key_open_ad_show_time", System.currentTimeMillis())
                    onAdImpression(adSource)
                    adListener?.setUserRewarded("Admob", true)
                    PrefsManager.getInstance().apply()
                    LogTimeUtil.logTime("admob onAdDisplayed")
                }
            }
        }
        // Set synchronously, before the posted show runs, so a second call in between returns at
        // the showing check.
        showing = true
        LogUtil.logTagged(tag, "show ad")
        Scheduler.post(Runnable {
            appOpenAd?.show(currentActivity)
        }
        )
    }

}
