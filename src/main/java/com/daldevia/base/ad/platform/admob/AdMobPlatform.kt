/*
 * Runs the AdMob side of ad mediation as a single shared object. It starts the MobileAds SDK once,
 * then creates at most one open, one reward and one interstitial controller. Each controller gets
 * a test unit id in debug mode and a configured id otherwise. Every query and show call is routed
 * by its type string through getAd, so an unknown type or an uncreated controller gives false or
 * does nothing. AdMobInterstitial calls the two response-info helpers and reportPaidEvent to label
 * its loaded ads and report their revenue.
 */
package com.daldevia.base.ad.platform.admob

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.daldevia.base.ad.common.adListener.RewardAdCloseListener
import com.daldevia.base.ad.common.interf.AdInstance
import com.daldevia.base.ad.common.interf.AdManager
import com.daldevia.base.ad.platform.applovin.LogTimeUtil
import normal.sdk.SdkCore
import ads.tracking.RevenueReporter
import galdelia.attribution.AdEventTracker
import app.util2.LogUtil

object AdMobPlatform : AdManager {
    private const val platformName = "admob"
    /** Test ad unit ids, used in debug mode */
    private const val openAdTestId = "ca-app-pub-3940256099942544/9257395921"
    private const val rewardAdTestId = "ca-app-pub-3940256099942544/5224354917"
    private const val interstitialAdTestId = "ca-app-pub-3940256099942544/1033173712"
    private const val anymindAdapterName = "anymind" // 统一命名为 anymind

    /**
     * Set only inside the MobileAds completion callback; once it is true, init skips the SDK call
     * and goes straight to creating ad units.
     */
    private var sdkInitialized = false

    /**
     * Each stays null until initAdUnits creates it and is not replaced afterwards; until then,
     * getAd returns null for its type.
     */
    private var openAd: AdInstance? = null
    private var rewardAd: AdInstance? = null
    private var interstitialAd: AdInstance? = null


    override fun init(context: Context, includeOpenAd: Boolean) {
        LogUtil.logTagged(platformName, "Admob 开始初始化")
        if (sdkInitialized) {
            initAdUnits(includeOpenAd)
        } else {
            // Initializes with SdkCore's context rather than the passed one, and creates the ad
            // units only after the SDK reports completion.
            MobileAds.initialize(SdkCore.getContext()) {
                sdkInitialized = true
                LogUtil.logTagged(platformName, "Admob初始化完毕")
                LogTimeUtil.logTime("admob initializeSdk end")
                // Adapter statuses are listed only in debug mode; a missing status prints null for
                // its description and latency.
                if (SdkCore.isDebugMode()) {
                    for ((key, value) in it.adapterStatusMap) {
                        val desc = value?.description
                        val latency = value?.latency
                        LogUtil.logDebug(
                            platformName,
                            String.format("Adapter name: %s, Description: %s, Latency: %d", key, desc, latency)
                        )
                    }
                }

                initAdUnits(includeOpenAd)
            }
        }
    }

    private fun initAdUnits(includeOpenAd: Boolean) {
        val appOpenUnitId = if (SdkCore.isDebugMode()) openAdTestId else SdkCore.getInitConfig().admobOpenAdId
        // A blank unit id skips that ad type, and the null check keeps a repeated init from
        // replacing an existing controller.
        if (appOpenUnitId.isNotBlank() && this.openAd == null) {
            this.openAd = AdmobOpenAd(appOpenUnitId)
        }
        // When includeOpenAd is true, setup stops after the open ad, so the reward and
        // interstitial controllers are created only by a call with false.
        if (includeOpenAd) return
        val rewardUnitId = if (SdkCore.isDebugMode()) rewardAdTestId else SdkCore.getInitConfig().admobRewardAdId
        if (rewardUnitId.isNotBlank() && this.rewardAd == null) {
            this.rewardAd = AdmobRewardAd(rewardUnitId)
        }
        val interstitialUnitId = if (SdkCore.isDebugMode()) interstitialAdTestId else SdkCore.getInitConfig().admobInterAdId
        if (interstitialUnitId.isNotBlank() && this.interstitialAd == null) {
            this.interstitialAd = AdMobInterstitial(interstitialUnitId)
        }
    }

    /**
     * isReady goes through isAdReady, which for the interstitial also starts a load when no ad is
     * held; hasAd uses isLoaded instead. Unknown types give false.
     */
    override fun isReady(adType: String) = getAd(adType)?.isAdReady() ?: false
    override fun hasAd(adType: String) = getAd(adType)?.isLoaded() ?: false

    override fun preloadAd(adType: String, context: Context?) {
        // Unknown types are ignored.
        getAd(adType)?.onPause(context)
    }

    /**
     * Example: "inter" returns the AdMobInterstitial created in initAdUnits, or null if its unit
     * id was blank or init has not yet created it.
     */
    override fun getAd(adType: String): AdInstance? {
        return when (adType) {
            "reward" -> rewardAd
            "inter" -> interstitialAd
            "open" -> openAd
            else -> null
        }
    }

    override fun showRewardAd(
        adType: String,
        entrance: String,
        rewardAdCloseListener: RewardAdCloseListener?,
        activity: Activity?
    ) {
        // Shows with no container.
        showRewardAdInView(adType, entrance, rewardAdCloseListener, activity, null)
    }

    override fun loadRewardAd(
        adType: String,
        entrance: String,
        rewardAdCloseListener: RewardAdCloseListener?
    ) {
        // Forwards to showRewardAd with the activity that is current at call time.
        showRewardAd(adType, entrance, rewardAdCloseListener, SdkCore.getCurrentActivity())
    }

    override fun showRewardAdInView(
        adType: String,
        entrance: String,
        rewardAdCloseListener: RewardAdCloseListener?,
        activity: Activity?,
        container: ViewGroup?
    ) {
        LogUtil.logTagged(
            platformName,
            "showAd adType = $adType, entrance = $entrance, adCloseListener = $rewardAdCloseListener, activity = $activity, container = $container"
        )
        // Works for any type that getAd knows, not only "reward"; for the interstitial the
        // container is passed through to showInView.
        getAd(adType)?.showInView(entrance, rewardAdCloseListener, activity, container)
    }


    /**
     * 获取实际的广告中介平台名称
     * 如果 Adapter 类名不足五段：包含 anymind 时返回 "anymind"，否则返回小写后的类名
     * 否则从 Adapter 的类名中获取第五段（例如：com.google.ads.mediation.facebook... -> facebook）
     */
    fun getMediationNetworkName(responseInfo: ResponseInfo): String {
        // A null or blank adapter name gives an empty string.
        val adapterClassName = responseInfo.mediationAdapterClassName ?: return ""
        if (adapterClassName.isBlank()) return ""

        val lowerName = adapterClassName.lowercase()

        val segments = lowerName.split(".")
        // Example: "AnyMindAdapter" has one segment and contains anymind, so it gives "anymind";
        // "x.y.Adapter" gives "x.y.adapter". The anymind check applies only to these short names.
        if (segments.size < 5) {
            if (lowerName.contains(anymindAdapterName)) {
                return anymindAdapterName
            }
            return lowerName
        }
        // Here the size is at least five, so getOrNull(4) always yields a segment; for example,
        // "a.b.c.d.net.Adapter" gives "net".
        return segments.getOrNull(4) ?: ""
    }

    /**
     * 返回 adSourceId
     */
    fun getAdSourceId(responseInfo: ResponseInfo): String? {
        // Null when the response has no loaded adapter info.
        return responseInfo.loadedAdapterResponseInfo?.adSourceId
    }

    /**
     * 上报广告收益
     * @param adValue  广告收益值
     * @param loadedAd 当前加载的广告 (RewardedAd / InterstitialAd / AppOpenAd / NativeAd等)
     */
    fun reportPaidEvent(adValue: AdValue, loadedAd: Any?) {
        // Only NativeAd allows a missing responseInfo here; any other object, including null, is
        // labelled unknown.
        val adapterClassName = when (loadedAd) {
            is AppOpenAd -> loadedAd.responseInfo.mediationAdapterClassName
            is NativeAd -> loadedAd.responseInfo?.mediationAdapterClassName ?: "unknown"
            is InterstitialAd -> loadedAd.responseInfo.mediationAdapterClassName
            is RewardedAd -> loadedAd.responseInfo.mediationAdapterClassName
            else -> "unknown"
        }

        // Revenue is sent in currency units with the precision type as text; for example,
        // 1,250,000 micros becomes 1.25.
        RevenueReporter.reportAdRevenue(
            platformName,
            adapterClassName,
            "",
            "",
            adValue.precisionType.toString(),
            adValue.valueMicros / 1_000_000.0
        )

        // 上报广告收益统计
        AdEventTracker.trackAdRevenue(adValue, loadedAd)
    }
}
