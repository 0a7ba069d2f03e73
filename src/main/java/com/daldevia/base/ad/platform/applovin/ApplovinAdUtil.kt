/*
 * Holds one shared instance per AppLovin MAX ad format and sets them up once the SDK is ready.
 * initSdk either starts the SDK or, when it is already initialized and forceUpdate is false,
 * reuses it. Both paths notify the optional listener and then run configureSdk, which sets the
 * user identifier and calls initAdUnit to create the format tools from the ids in SdkCore's init
 * config. The tools live in the object's mutable fields, so isAdReady and hideBannerAds act on
 * whatever has been created so far and do nothing for a format whose tool is still null.
 */
package com.daldevia.base.ad.platform.applovin

import galdelia.attribution.AdEventTracker
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.annotation.Keep
import com.applovin.mediation.MaxAd
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import prefs.PrefsManager
import ads.tracking.RevenueReporter
import normal.sdk.SdkCore
import app.stat.StatisticsTracker
import app.util2.LogUtil
import app.util2.Scheduler
import java.util.Locale

object ApplovinAdUtil {
    /**
     * Each tool field stays null until its init method gets a non-empty unit id, and is then
     * created at most once; later calls keep the existing instance even if a different id is
     * passed.
     */
    var rewardTool: AppLovinRewardAd? = null
    var interstitialTool: ApplovinInterstitialAd? = null
    var bannerTool: ApplovinBannerTool? = null
    var appOpenTool: ApplovinOpenAd? = null
    var nativeTool: ApplovinNativeTool? = null

    fun configureSdk(
        activity: Activity,
        postTutorialAdReady: Boolean = false
    ) {
        LogTimeUtil.logTime("initializeSdk end")
        // When the uuid is null or empty, this method leaves the SDK's userIdentifier as it is and
        // only records an event.
        if (!TextUtils.isEmpty(PrefsManager.getInstance().uuid)) {
            AppLovinSdk.getInstance(activity).userIdentifier =
                PrefsManager.getInstance().uuid
        } else {
            StatisticsTracker.trackEventOnly("applovin_inited_not_uuid")
        }

        initAdUnit(postTutorialAdReady)
    }


    fun initBannerTool(bannerUnit: String?) {
        // TextUtils.isEmpty is true for both null and "", so the !! below is reached only with a
        // non-empty id; the other init methods follow the same pattern.
        if (TextUtils.isEmpty(bannerUnit)) {
            return
        }
        if (bannerTool == null) {
            bannerTool = ApplovinBannerTool(bannerUnit!!)
        }
    }

    fun initInterstitialTool(interUnit: String?) {
        if (TextUtils.isEmpty(interUnit)) {
            return
        }
        if (interstitialTool == null) {
            interstitialTool = ApplovinInterstitialAd(interUnit!!)
        }
    }

    fun initNativeTool(nativeUnit: String?) {
        if (TextUtils.isEmpty(nativeUnit)) {
            return
        }
        if (nativeTool == null) {
            nativeTool = ApplovinNativeTool(nativeUnit!!)
        }
    }

    fun initAppOpenTool(openUnit: String?) {
        if (TextUtils.isEmpty(openUnit)) {
            return
        }
        if (appOpenTool == null) {
            appOpenTool = ApplovinOpenAd(openUnit!!)
        }
    }

    fun initRewardTool(rewardUnit: String?) {
        if (TextUtils.isEmpty(rewardUnit)) {
            return
        }
        if (rewardTool == null) {
            rewardTool = AppLovinRewardAd(rewardUnit!!)
        }
    }

    fun initSdk(
        activity: Activity,
        forceUpdate: Boolean = false,
        postTutorialAdReady: Boolean = false,
        listener: AppLovinSdk.SdkInitializationListener? = null
    ) {
        // Already initialized and no forceUpdate: the listener gets the SDK's current
        // configuration and configureSdk runs right away on the calling thread, giving the same
        // sequence as after a fresh start.
        if (AppLovinSdk.getInstance(activity).isInitialized && !forceUpdate) {
            LogUtil.logInfo("applovin_sdk", "Max SDK already initialized")
            listener?.onSdkInitialized(AppLovinSdk.getInstance(activity).configuration)
            configureSdk(activity, postTutorialAdReady)
            return
        }
        // The mediation provider and verbose logging are set before initializeSdk so they apply to
        // this start; verbose logging follows SdkCore's debug mode.
        AppLovinSdk.getInstance(activity)
            .mediationProvider = "max"

        AppLovinSdk.getInstance(activity).settings.setVerboseLogging(SdkCore.isDebugMode())
        AppLovinSdk.getInstance(activity).initializeSdk { configuration ->
            LogUtil.logInfo(
                "applovin_sdk", "applovin init success " +
                        "countryCode = " + configuration.countryCode + ", consentFlowUserGeography = " + configuration.consentFlowUserGeography
            )
            // The listener is notified before configureSdk, so it runs before any ad tool is
            // created.
            listener?.onSdkInitialized(configuration)
            configureSdk(activity, postTutorialAdReady)
        }
    }

    fun reportAdRevenue(maxAd: MaxAd?) {
        if (maxAd == null) {
            return
        }
        // One report goes to RevenueReporter with the MAX fields and an empty string in the fifth
        // argument, then the whole ad goes to AdEventTracker; a null ad reports nothing.
        RevenueReporter.reportAdRevenue(
            "applovin",
            maxAd.networkName,
            maxAd.format.label,
            maxAd.adUnitId,
            "",
            maxAd.revenue
        )
        AdEventTracker.trackAdRevenue(maxAd)
    }

    @Keep
    fun hideBannerAds() {
        // The hide is posted through Scheduler rather than run inline, and does nothing if no
        // banner tool exists when the task runs.
        Scheduler.post(Runnable { bannerTool?.hideBanner() })
    }

    fun normalizeNetworkName(originalNetworkName: String?): String {
        // The mapping compares the lowercased name, so a match ignores case; any other name
        // comes back lowercased, e.g. "AppLovin" -> "applovin", and null -> "network_name_null".
        return (originalNetworkName?.lowercase(Locale.getDefault()) ?: "network_name_null")
            .let {
                when (it) {
                    "dt exchange" -> "fyber"
                    "liftoff monetize" -> "vungle"
                    "unity ads" -> "unity"
                    else -> it
                }
            }
    }

    @Keep
    fun initAdUnit(postTutorialAdReady: Boolean = false) {
        LogUtil.logIfEnabled("applovin_sdk", "initAdUnit")

        // The open ad tool is created in every case; with postTutorialAdReady true the method
        // stops there, and a later call with false creates the remaining four because existing
        // tools are kept.
        initAppOpenTool(SdkCore.getInitConfig().applovinOpenAdId)
        if (postTutorialAdReady) return

        initRewardTool(SdkCore.getInitConfig().applovinRewardAdId)
        initInterstitialTool(SdkCore.getInitConfig().applovinInterAdId)
        initBannerTool(SdkCore.getInitConfig().applovinBannerId)
        initNativeTool(SdkCore.getInitConfig().applovinNativeId)
    }

    // maxAd 的 toString 特别长，且还有很多无用信息，提取特定字符来用作建广告位
    fun describeAd(maxAd: MaxAd) =
        maxAd.toString().substringAfter("thirdPartyAdPlacementId=", "").substringBefore(',')

    /**
     * Unknown type strings and formats without a tool give false; for "banner", the tool's
     * isAdReady can also start a load when no ad is loaded.
     */
    fun isAdReady(adType: String): Boolean {
        return when (adType) {
            "banner" -> bannerTool?.isAdReady() ?: false
            "reward" -> rewardTool?.isAdReady() ?: false
            "open" -> appOpenTool?.isAdReady() ?: false
            "native" -> nativeTool?.isAdReady() ?: false
            "inter" -> interstitialTool?.isAdReady() ?: false
            else -> false
        }
    }

    fun isGdprUser(context: Context): Boolean {
        val configuration = AppLovinSdk.getInstance(context).configuration
        val userGeography = configuration.consentFlowUserGeography
        val countryCode = configuration.countryCode
        LogUtil.logInfo("applovin_sdk", "当前用户国家：$countryCode, 地域：$userGeography")

        // Only the GDPR geography counts and the country code is only logged; the value is read
        // from whatever configuration the SDK holds at call time.
        return userGeography == AppLovinSdkConfiguration.ConsentFlowUserGeography.GDPR
    }

    fun setTestDeviceIds(context: Context, testDeviceAdvertisingIds: List<String>) {
        AppLovinSdk.getInstance(context).settings
            .setTestDeviceAdvertisingIds(testDeviceAdvertisingIds)
    }

    fun showDebugger(context: Context) {
        AppLovinSdk.getInstance(context).showMediationDebugger()
    }

}
