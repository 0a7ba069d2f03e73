/*
 * Loads and displays a single AppLovin MAX native ad, using one MaxNativeAdLoader that is created
 * at construction from the current activity. When the mediation switch is on, the first load
 * starts after a configured delay, and later loads go through loadAd, which adLoading guards so
 * only one request runs at a time. The loader's listener stores the returned view and MaxAd and
 * reports analytics. If showAd has already registered a container, the listener shows the ad at
 * once, while failures and expiries schedule exponential-backoff retries. showAd either renders
 * the held ad or starts a load, and setPlacement discards the held ad so the next readiness check
 * loads again.
 */
package com.daldevia.base.ad.platform.applovin

import android.app.Activity
import android.view.ViewGroup
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.daldevia.base.R
import com.daldevia.base.ad.AdUtil
import com.daldevia.base.ad.common.adListener.AdListener
import com.daldevia.base.ad.common.interf.AdSource
import normal.sdk.SdkCore
import app.mediation.MediationConfigManager
import app.device.DeviceUtil
import ad.analytics.AdEventReporter
import app.util2.LogUtil
import app.util2.Scheduler
import kotlin.math.min
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlin.math.pow

class ApplovinNativeTool(adUnitId: String) :
    AdSource {
    private val maxAdUnitId: String = adUnitId
    private var entrance: String = AdEventReporter.nativeEntrance
    private var nativeAdView: MaxNativeAdView? = null
    private var nativeAdLoader: MaxNativeAdLoader? = null
    private var adNetworkName: String? = null
    private var placementId: String? = null
    /**
     * Held weakly so a pending load does not keep the caller's container alive. After
     * destroyAdContainer clears it, a finished load is stored but not shown.
     */
    private var adContainerRef: WeakReference<ViewGroup>? = null
    private var adListener: AdListener? = null
    private var maxAd: MaxAd? = null
    /**
     * A Double because it feeds 2.0.pow. It is reset to 0 on a successful load or on any load that
     * a retry did not start.
     */
    private var retryCount = 0.0
    private var loaderAdUnitId: String? = null
    private var adLoading = false
    private var currentRevenue = 0.0
    private var cachedAdNetworkName: String? = null
    private var adShown = false

    init {
        initLoader()
    }

    private fun initLoader() {
        val activity = SdkCore.getCurrentActivity() ?: return
        nativeAdLoader = MaxNativeAdLoader(maxAdUnitId, activity).apply {
            loaderAdUnitId = maxAdUnitId
            setNativeAdListener(object : MaxNativeAdListener() {
                override fun onNativeAdLoaded(adView: MaxNativeAdView?, loadedAd: MaxAd) {
                    super.onNativeAdLoaded(adView, loadedAd)
                    LogUtil.logIfEnabled(
                        "applovin_native",
                        "onAdLoaded nativeAdView = $adView, maxAd = $loadedAd"
                    )
                    // Releases any ad still held, through the loader, before the new one replaces
                    // it.
                    maxAd?.let { nativeAdLoader?.destroy(it) }
                    nativeAdView = adView
                    maxAd = loadedAd
                    val adNetworkName = ApplovinAdUtil.normalizeNetworkName(loadedAd.networkName)
                    this@ApplovinNativeTool.adNetworkName = adNetworkName
                    cachedAdNetworkName = adNetworkName
                    val placement = ApplovinAdUtil.describeAd(loadedAd)
                    placementId = placement
                    currentRevenue = loadedAd.revenue

                    AdEventReporter.trackAdLoaded(entrance, "mobpub_media_native", cachedAdNetworkName, placementId, currentRevenue)

                    val network = adNetworkName
                    val value = adContainerRef?.get()
                    val adInfo =
                        "adNetwork:$network; thirdPartyAdPlacementId:$placement; adContainer:$value; revenue:$currentRevenue"
                    LogUtil.logInfo("applovin_native", "onAdLoaded: $adInfo")
                    retryCount = 0.0
                    adLoading = false
                    // A showAd call that found no ready ad left its container here, so the ad
                    // appears as soon as it arrives.
                    adContainerRef?.get()?.let { showAdInternal(it) }
                }

                override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                    super.onNativeAdLoadFailed(adUnitId, error)
                    LogUtil.logIfEnabled(
                        "applovin_native",
                        "onAdLoadFailed:errorCode:${error.code}, errorMsg:${error.message}"
                    )
                    AdEventReporter.trackAdFailed(entrance, "mobpub_media_native", error.code.toString())
                    adLoading = false
                    // The listener is told the ad closed without showing and is then dropped, so a
                    // later success does not call it.
                    adListener?.adClose(false)
                    adListener = null
                    // Retry with exponential backoff, giving up after 8 attempts
                    retryCount += 1.0
                    if (retryCount >= 8.0) return

                    // The delay is 2^min(6, retryCount) seconds: the first failure waits 2 s (2000
                    // ms), the third 8 s, the sixth and seventh 64 s, and reaching 8 schedules
                    // nothing.
                    val retryDelayMs = TimeUnit.SECONDS.toMillis(
                        2.0.pow(min(6.0, retryCount)).toLong()
                    )
                    Scheduler.postDelayed({ this@ApplovinNativeTool.loadAd(isLoadByRetry = true) }, retryDelayMs)
                }

                override fun onNativeAdClicked(clickedAd: MaxAd) {
                    super.onNativeAdClicked(clickedAd)
                    LogUtil.logIfEnabled("applovin_native", "onNativeAdClicked")
                    AdEventReporter.trackAdClick(entrance, "mobpub_media_native", adNetworkName, placementId)
                    AdUtil.EVENT_LISTENER.logAdEvent("MAX", "native", entrance)
                }

                override fun onNativeAdExpired(expiredAd: MaxAd) {
                    super.onNativeAdExpired(expiredAd)
                    LogUtil.logIfEnabled("applovin_native", "onNativeAdExpired")
                    // Unlike a load failure, this keeps the listener. Expiries share retryCount
                    // with failures, so both count toward the same limit of 8.
                    adListener?.adClose(false)
                    AdEventReporter.trackAdError(entrance, "mobpub_media_native", adNetworkName, placementId)
                    adLoading = false
                    retryCount += 1.0
                    if (retryCount >= 8.0) return

                    val retryDelayMs = TimeUnit.SECONDS.toMillis(
                        2.0.pow(min(6.0, retryCount)).toLong()
                    )
                    Scheduler.postDelayed({ this@ApplovinNativeTool.loadAd(isLoadByRetry = true) }, retryDelayMs)
                }
            })
            setRevenueListener(::logRevenuePaid)
        }

        val config = MediationConfigManager.getConfig(
            "MAX",
            "native"
        )
        if (config.isSwitchOn) {
            val lazyInitSecond = config.lazyInitSecond
            LogUtil.logIfEnabled("applovin_native", "延迟 $lazyInitSecond s加载广告")
            // lazyInitSecond is in seconds, so a value of 3 becomes 3000 ms.
            Scheduler.postDelayed({ loadAdAfterDelay() }, lazyInitSecond * 1000L)
        } else {
            LogUtil.logIfEnabled("applovin_native", "mediationConfig配置关闭，不请求")
        }
    }

    private fun logRevenuePaid(ad: MaxAd) {
        LogUtil.logTagged("applovin_native", "onAdRevenuePaid: revenue = ${ad.revenue}")
    }

    private fun loadAdAfterDelay() {
        loadAd(entrance)
    }

    /**
     * Returns without requesting when the switch is off, a request is already running, or no
     * activity is current. Only the loaded, failed or expired callbacks clear adLoading.
     */
    fun loadAd(entrance: String = this.entrance, isLoadByRetry: Boolean = false) {
        val config = MediationConfigManager.getConfig(
            "MAX",
            "native"
        )
        if (!config.isSwitchOn) {
            LogUtil.logIfEnabled("applovin_native", "mediationConfig配置关闭，不请求")
            return
        }
        if (adLoading) {
            LogUtil.logIfEnabled("applovin_native", "adLoading no request")
            return
        }

        val activity = SdkCore.getCurrentActivity() ?: return
        if (!isLoadByRetry) {
            retryCount = 0.0
        }
        cachedAdNetworkName = null
        adLoading = true
        currentRevenue = 0.0
        // Clearing maxAd keeps isShowing false until the new ad arrives.
        maxAd = null

        LogUtil.logIfEnabled("applovin_native", "loadAd")
        this.entrance = entrance
        // The placement string sent with each request is the number of days since first open, for
        // example "12".
        nativeAdLoader?.setPlacement(DeviceUtil.getDaysSinceFirstOpen().toString())

        AdEventReporter.trackAdRequest(entrance, "mobpub_media_native", null)

        // Each request gets a fresh view inflated from the template layout, and the loaded
        // callback receives the populated view.
        nativeAdLoader?.loadAd(createNativeAdView(activity))
    }

    fun destroyAdContainer() {
        adContainerRef = null
    }

    /**
     * Binds each asset slot of the MAX template to a view id in baselib_layout_native_ad, so those
     * ids must exist in that layout.
     */
    fun createNativeAdView(activity: Activity): MaxNativeAdView {
        val binder = MaxNativeAdViewBinder.Builder(R.layout.baselib_layout_native_ad)
            .setTitleTextViewId(R.id.title_text_view)
            .setBodyTextViewId(R.id.body_text_view)
            .setAdvertiserTextViewId(R.id.advertiser_text_view)
            .setIconImageViewId(R.id.icon_image_view)
            .setMediaContentViewGroupId(R.id.media_view_container)
            .setOptionsContentViewGroupId(R.id.options_view)
            .setStarRatingContentViewGroupId(R.id.star_rating_view)
            .setCallToActionButtonId(R.id.cta_button)
            .build()

        return MaxNativeAdView(binder, activity)
    }

    /**
     * Returns true when the ad was placed into adContainer now, and false when a load was started
     * instead. In the false case the container and listener are kept, so the loaded callback shows
     * the ad.
     */
    fun showAd(entrance: String, adContainer: ViewGroup, adListener: AdListener?): Boolean {
        this.entrance = entrance
        this.adListener = adListener
        adContainerRef = WeakReference(adContainer)

        LogUtil.logIfEnabled(
            "applovin_native",
            "showAd entrance = $entrance, adContainer = $adContainer"
        )

        return if (isAdReady()) {
            showAdInternal(adContainer)
            true
        } else {
            loadAd(entrance)
            false
        }
    }

    /**
     * Every call reports a show and its revenue again whenever an ad is held, and adShown is set
     * only in that case.
     */
    fun showAdInternal(adContainer: ViewGroup) {
        adListener?.adPreShow()

        AdUtil.EVENT_LISTENER.logEvent("MAX", "native", entrance)
        LogUtil.logIfEnabled(
            "applovin_native",
            "showAd adContainer = $adContainer, mNativeAdView = $nativeAdView, mMaxAd = $maxAd"
        )

        (nativeAdView?.parent as? ViewGroup)?.let { parent ->
            nativeAdView?.let { adView ->
                if (parent.indexOfChild(adView) != -1) {
                    // A view can have only one parent, so the ad view is detached from any earlier
                    // container first; without this, addView would throw.
                    parent.removeView(adView)
                }
            }
        }

        // Whatever the container held before is cleared so that only this ad view remains.
        adContainer.removeAllViews()
        adContainer.addView(nativeAdView)

        maxAd?.let { currentAd ->
            adShown = true
            AdEventReporter.trackAdShow(entrance, "mobpub_media_native", adNetworkName, placementId, currentAd.revenue)
            ApplovinAdUtil.reportAdRevenue(currentAd)
            AdUtil.EVENT_LISTENER.logRevenue("MAX", "native", entrance, currentAd.revenue)
        }
    }

    /**
     * Has a side effect: when no ad is held it starts a load, which loadAd ignores if one is
     * already running.
     */
    override fun isAdReady(): Boolean {
            val isReady = isShowing()
            if (!isReady) {
                loadAd()
            }
            return isReady
        }

    override fun isShowing(): Boolean = nativeAdView != null && maxAd != null

    /**
     * True once showAdInternal has displayed a held ad, until setPlacement clears it.
     */
    override fun isLoaded(): Boolean = adShown

    /**
     * Returns the normalized network name of the last loaded ad, not maxAdUnitId.
     */
    override fun getAdUnitId(): String = adNetworkName ?: ""

    override fun getRevenue(): Double = currentRevenue

    override fun getAdType(): String = "mobpub_media_native"

    /**
     * Destroys the held ad and clears the view, revenue and shown flag while keeping the loader.
     * isShowing then turns false, so the next isAdReady call loads a new ad.
     */
    override fun setPlacement(entrance: String) {
        nativeAdLoader?.destroy(maxAd)
        currentRevenue = 0.0
        nativeAdView = null
        maxAd = null
        adShown = false
        LogUtil.logIfEnabled("applovin_native", "loadAdByDestroy")
    }

    /**
     * Syncs currentRevenue to the held ad's revenue, or to 0.0 when no ad is held. It is written
     * and logged only when the two values differ.
     */
    override fun release() {
        val adRevenue = maxAd?.revenue ?: 0.0
        if (adRevenue.compareTo(currentRevenue) != 0) {
            LogUtil.logIfEnabled("applovin_native", "修正广告价值为：$adRevenue")
            currentRevenue = adRevenue
        }
    }
}
