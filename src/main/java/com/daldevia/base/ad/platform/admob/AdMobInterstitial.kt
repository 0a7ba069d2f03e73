/*
 * Loads, holds and shows one AdMob interstitial, reporting its lifecycle to the BaseAdController
 * hooks. Construction sets the entrance and then, after a configured delay, calls onResume. That
 * call clears per-ad state and starts an InterstitialAd load, and a loaded ad is kept in
 * interstitialAd with the shared paid-event listener attached. onPause drops the held ad and
 * reloads. showInView attaches the lazily built InterstitialContentCallback before showing, and
 * that callback's dismiss handler calls onResume again, so a new ad is fetched after each close.
 */
package com.daldevia.base.ad.platform.admob

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.daldevia.base.ad.common.adListener.RewardAdCloseListener
import com.daldevia.base.ad.common.interf.BaseAdController
import normal.sdk.SdkCore
import ad.analytics.AdEventReporter
import app.mediation.MediationConfigManager
import app.util2.LogUtil
import app.util2.Scheduler

class AdMobInterstitial(private val unitId: String) : BaseAdController("Admob", "inter", "admob_inter") {
    private var interstitialAd: InterstitialAd? = null
    /**
     * Built on first show and then reused for every ad this controller shows, so all of them
     * report to the same callback object.
     */
    private val contentCallbackLazy = lazy { InterstitialContentCallback(this) }
    private val fullScreenCallback get() = contentCallbackLazy.value
    override fun getAdType() = "admob_inter"
    /**
     * Created once in initAdLoading and assigned to each ad in onAdLoaded.
     */
    private var paidEventListener: OnPaidEventListener? = null
    /**
     * True from the moment onResume starts a request until the load callback reports success or
     * failure.
     */
    private var loading = false
    init {
        entrance = AdEventReporter.interEntrance
        initAdLoading()
    }
    private fun initAdLoading(){
        setAutoRefresh(true, 3600000L)

        // The listener is built once and attached to each loaded ad. Revenue is kept in currency
        // units (micros / 1,000,000) like the other platforms; reportPaidEvent converts by itself.
        paidEventListener = OnPaidEventListener {
            // Example: valueMicros 2,500,000 gives revenueValue 2.5. The ad passed to
            // reportPaidEvent is whatever interstitialAd holds when the event fires.
            revenueValue = it.valueMicros / 1_000_000.0
            LogUtil.logTagged("admob_open","onPaidEvent:$revenueValue, currencyCode:${it.currencyCode}, precisionType:${it.precisionType}, thirdPartyAdId:${adSource}")
            onAdRevenuePaid(revenueValue)
            AdMobPlatform.reportPaidEvent(it, interstitialAd)
        }
        // Called after the listener is created, so each ad that onResume loads gets it attached.
        load()
    }

    /** 供全屏回调读取第三方广告 id */
    internal fun thirdPartyAdId() = adSource

    /**
     * Only schedules a load. With the switch on, onResume runs after lazyInitSecond seconds with
     * whatever activity is current then; for example, 5 gives a 5,000 ms delay. With the switch
     * off, nothing is requested.
     */
    override fun load() {
        val config = MediationConfigManager.getConfig("Admob", "inter")
        val requestOn = config.isSwitchOn
        val delaySecond = config.lazyInitSecond
        if (requestOn) {
            val delayMillis = delaySecond * 1000L
            LogUtil.logTagged(tag,"延迟 ${delaySecond} s加载广告" )
            Scheduler.runDelayed({
                onResume(SdkCore.getCurrentActivity())
            }, delayMillis)
        } else {
            LogUtil.logIfEnabled(tag,"mediationConfig配置关闭，不请求")
        }
    }

    /**
     * Re-reads the network name and ad source id from the held ad's response info into adId and
     * adSource. The ad stays held, and nothing happens when none is held.
     */
    override fun release() {
        interstitialAd?.apply {
            adId = AdMobPlatform.getMediationNetworkName(responseInfo)
            adSource = AdMobPlatform.getAdSourceId(responseInfo)
        }
    }

    override fun setPlacement(entrance: String) {
        super.setPlacement(entrance)
        // Recording a placement also discards any loaded ad and starts a fresh request through
        // onPause.
        onPause(SdkCore.getCurrentActivity())
    }

    /**
     * True whenever a loaded ad is held, whether or not it is on screen; it becomes false only
     * through a load failure or onPause.
     */
    override fun isShowing() = interstitialAd != null
    override fun isLoading() = loading

    /**
     * When no ad is held, this also starts a request through onResume, so polling readiness keeps
     * loading going. The returned value reflects the state before that request.
     */
    override fun isAdReady(): Boolean {
        val ready = isShowing()
        if (!ready){onResume(SdkCore.getCurrentActivity())}
        return ready
    }


    override fun onResume(context: Context?) {
        // The base hook runs even when context is null; only the request below needs a context,
        // and without one nothing is loaded.
        super.onResume(context)
        context ?: return
        if (!MediationConfigManager.getConfig("Admob", "inter").isSwitchOn){
            LogUtil.logIfEnabled(tag,"mediationConfig配置关闭，不请求")
            return
        }

        // Per-ad values are cleared before the request, so revenue and ids from the previous ad
        // are not reported against the new one.
        revenueValue = 0.0
        adId = null
        adSource = null
        loading = true
        onAdRequest()
        val adRequest: AdRequest = AdRequest.Builder().build()
        InterstitialAd.load(context, unitId, adRequest,object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                LogUtil.logIfEnabled(tag,"Ad failed to load : $error")
                onAdLoadError(error.code.toString(), error.message)
                // Cleared so that readiness stays false; scheduleRetry decides when the next
                // attempt happens.
                interstitialAd = null
                loading = false
                scheduleRetry()
            }

            override fun onAdLoaded(ad: InterstitialAd) {
                LogUtil.logTagged(tag,"广告加载成功 $ad")
                loading = false
                // The listener is attached before the ad is stored and before onAdLoaded is
                // reported, so paid events are caught from the moment the ad can be shown.
                ad.onPaidEventListener = paidEventListener
                interstitialAd = ad
                ad.apply {
                    adId = AdMobPlatform.getMediationNetworkName(responseInfo)
                    adSource = AdMobPlatform.getAdSourceId(responseInfo)
                }
                onAdLoaded()
            }
        })
    }

    /**
     * Drops the held ad and requests a new one, so isShowing and isAdReady report false until
     * that load completes. setPlacement and AdMobPlatform.preloadAd both go through here.
     */
    override fun onPause(context: Context?) {
        rewarded = false
        interstitialAd = null
        onResume(context)
    }

    override fun showInView(entrance: String, adCloseListener: RewardAdCloseListener?, activity: Activity?, container: ViewGroup?) {
        super.showInView(entrance, adCloseListener, activity, container)
        val activityToUse = activity ?: SdkCore.getCurrentActivity()
        if (activityToUse == null) {
            LogUtil.logIfEnabled(tag,"showAd error, 当前没有能用于展示广告的Activity")
            return
        }
        // Without a held ad the call only logs; the base showInView has already run, so its
        // effects stand even when nothing is shown.
        if (interstitialAd == null) {
            LogUtil.logIfEnabled(tag,"showAd error, 广告还没加载到")
            return
        }
        interstitialAd?.let {
            // adSource here is the id read when this ad loaded.
            reportRequest(adSource)
            // The callback must be set before show, so that dismiss, impression and click events
            // reach this controller.
            it.fullScreenContentCallback = fullScreenCallback
            it.show(activityToUse)
        }
    }


}
