/*
 * Singleton that starts the TopOn SDK once and owns the open, reward and interstitial ad
 * instances, routing every request by the ad type string "reward", "inter" or "open". init picks
 * test or configured credentials through isDebugMode, sets user data and logging, and calls
 * ATSDK.init only on its first successful call. On every call with valid credentials it then
 * creates each instance that is still null and has a non-blank placement id. openOnly limits
 * creation to the open ad, and a later full call adds the others. The other methods delegate to
 * getAd's instance and return false or do nothing when it is null.
 */
package com.daldevia.base.ad.platform.topon

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATSDK
import com.daldevia.base.ad.common.adListener.RewardAdCloseListener
import com.daldevia.base.ad.common.interf.AdInstance
import com.daldevia.base.ad.common.interf.AdManager
import normal.sdk.SdkCore
import prefs.PrefsManager
import ads.tracking.RevenueReporter
import galdelia.attribution.AdEventTracker
import app.util2.LogUtil

object TopOnAdUtil : AdManager {

    /**
     * Set only after ATSDK.init runs, and reset nowhere here, so later init calls skip SDK setup
     * and only create missing instances.
     */
    var initialized: Boolean = false

    const val DEBUG_APP_ID = "YOUR_TOPON_APP_ID"
    const val DEBUG_APP_KEY = "YOUR_TOPON_APP_KEY"
    const val DEBUG_PACKAGE_NAME = "com.anythink.sdk.demo"
    const val DEBUG_REWARD_PLACEMENT_ID = "YOUR_TOPON_REWARD_PLACEMENT_ID"
    const val DEBUG_INTER_PLACEMENT_ID = "YOUR_TOPON_INTER_PLACEMENT_ID"
    const val DEBUG_OPEN_PLACEMENT_ID = "YOUR_TOPON_OPEN_PLACEMENT_ID"

    /**
     * Each instance is assigned at most once while it is non-null, so repeated init calls keep the
     * existing objects and their load state.
     */
    var rewardAd: AdInstance? = null
    var interstitialAd: AdInstance? = null
    var openAd: AdInstance? = null

    /**
     * Maps networkFirmId to a readable name for getNetworkFirmName. Ids not listed fall back to a
     * generated name there.
     */
    val NETWORK_NAMES = hashMapOf(
        1 to "facebook",
        2 to "google admob",
        3 to "inmobi",
        5 to "applovin",
        6 to "mintegral",
        9 to "chartboost",
        10 to "tapjoy",
        11 to "ironsource",
        12 to "unity",
        13 to "vungle",
        14 to "adcolony",
        34 to "Yandex",
        37 to "dt exchange",
        40 to "chartboost",
        50 to "pangle",
        66 to "topon adx",

        59 to "bigoads"
    )

    override fun init(context: Context, openOnly: Boolean) {
        // When this is true, every credential and placement id below comes from the DEBUG
        // constants instead of the init config.
        val isDebugModel = isDebugMode()
        val appId = if (isDebugModel) DEBUG_APP_ID else SdkCore.getInitConfig().toponAppId
        val appKey = if (isDebugModel) DEBUG_APP_KEY else SdkCore.getInitConfig().toponAppKey
        // If either value is blank, the SDK is not started and no ad instance is created, even the
        // open ad.
        if (appId.isNotBlank() && appKey.isNotBlank()) {
            if (initialized) {
                LogUtil.logIfEnabled("topon", "TopOnAdUtil already initialized")
            } else {
                // 设置 user_id
                val mobileId: String = PrefsManager.getInstance().getUuid()
                // The custom map is sent only for a non-blank stored uuid. setUserId can set it
                // again later.
                if (mobileId.isNotBlank()) {
                    ATSDK.initCustomMap(mapOf(
                        "user_id" to mobileId,
                        "user_custom_data" to SdkCore.getContext().packageName
                    ))
                }
                // 设置SDK日志
                if (SdkCore.isDebugMode()) {
                    // SDK logging follows SdkCore.isDebugMode alone, so a debug build with
                    // enableTestAds off gets network logs and debugger setup while still using the
                    // real ids.
                    ATSDK.setNetworkLogDebug(true)
                    // With the empty default, the debugger config is skipped unless the
                    // "shot_gaid" pref has been stored.
                    val gaid: String = PrefsManager.getInstance().getString("shot_gaid", "")
                    if (gaid.isNotBlank()) {
                        LogUtil.logTagged("topon", "设置debug模式 gaid = $gaid")
                        ATSDK.setDebuggerConfig(context, gaid, null)
                    }
                    ATSDK.testModeDeviceInfo(context) { deviceInfo ->
                        logDeviceInfo(deviceInfo)
                    }
                } else {
                    ATSDK.setNetworkLogDebug(false)
                }
                // initialized is set only after this call, so a skipped path (blank credentials)
                // leaves init retryable.
                ATSDK.init(context, appId, appKey)
                initialized = true
            }

            // Also on a later call: the launch's open-only init must not keep the reward and
            // interstitial ads from ever being created.
            run {
                val openAdId = if (isDebugModel) DEBUG_OPEN_PLACEMENT_ID else SdkCore.getInitConfig().toponOpenAdId
                // Creating a second instance would start a second load. TopOnInterstitialAd begins
                // loading from its init block.
                if (openAd == null && openAdId.isNotBlank()) {
                    openAd = TopOnOpenAd(openAdId)
                }

                if (!openOnly) {
                    val rewardAdId = if (isDebugModel) DEBUG_REWARD_PLACEMENT_ID else SdkCore.getInitConfig().toponRewardAdId
                    if (rewardAd == null && rewardAdId.isNotBlank()) {
                        rewardAd = TopOnRewardAd(rewardAdId)
                    }
                    val interAdId = if (isDebugModel) DEBUG_INTER_PLACEMENT_ID else SdkCore.getInitConfig().toponInterAdId
                    if (interstitialAd == null && interAdId.isNotBlank()) {
                        interstitialAd = TopOnInterstitialAd(interAdId)
                    }
                }
            }
        } else {
            LogUtil.logIfEnabled("topon", "appId($appId)和appKey($appKey)不合法，不初始化topon SDK")
        }
    }

    private fun logDeviceInfo(deviceInfo: String) {
        LogUtil.logTagged("topon", "deviceInfo = $deviceInfo")
    }

    /**
     * Any string other than the three types returns null, which every delegating method below
     * turns into false or a no-op.
     */
    override fun getAd(adType: String): AdInstance? {
        return when (adType) {
            "reward" -> rewardAd
            "inter" -> interstitialAd
            "open" -> openAd
            else -> null
        }
    }

    /**
     * For the interstitial, onPause marks the ad as shown and calls onResume, which requests a new
     * ad unless one is already loading.
     */
    override fun preloadAd(adType: String, context: Context?) {
        getAd(adType)?.onPause(context)
    }

    override fun hasAd(adType: String): Boolean {
        return getAd(adType)?.isLoaded() ?: false
    }

    override fun isReady(adType: String): Boolean {
        // For the interstitial, isAdReady also starts a reload when the ad is not ready, so this
        // check can trigger a request.
        return getAd(adType)?.isAdReady() ?: false
    }

    override fun loadRewardAd(adType: String, entrance: String, closeListener: RewardAdCloseListener?) {
        // Shows in whatever activity SdkCore reports as current, with no container.
        showRewardAdInView(adType, entrance, closeListener, SdkCore.getCurrentActivity(), null)
    }

    override fun showRewardAd(adType: String, entrance: String, closeListener: RewardAdCloseListener?, activity: Activity?) {
        showRewardAdInView(adType, entrance, closeListener, activity, null)
    }

    override fun showRewardAdInView(
        adType: String,
        entrance: String,
        closeListener: RewardAdCloseListener?,
        activity: Activity?,
        adultContainer: ViewGroup?
    ) {
        // With no matching instance nothing happens, and closeListener is never called.
        getAd(adType)?.let { instance ->
            instance.showInView(entrance, closeListener, activity, adultContainer)
        }
    }

    fun reportRevenue(info: ATAdInfo?) {
        // A null info reports nothing to either reporter.
        info ?: return
        // 上报广告价值
        RevenueReporter.reportAdRevenue(
            "topon",
            info.getNetworkName(),
            info.topOnAdFormat,
            info.topOnPlacementId,
            null,
            info.publisherRevenue.toDouble()
        )
        AdEventTracker.reportAdInfo(info)
    }

    /**
     * 根据 networkFirmId 获取广告平台名称
     */
    fun ATAdInfo.getNetworkFirmName(): String {
        // Declared inside the object, so callers need TopOnAdUtil in scope. Example: id 50 gives
        // "pangle", and id 99 gives "unknown_networkFirmId_99".
        return NETWORK_NAMES[networkFirmId] ?: "unknown_networkFirmId_$networkFirmId"
    }

    fun setUserId(userId: String?) {
        userId ?: return
        // Null or blank ids are ignored. Otherwise the SDK custom map is replaced using this id in
        // place of the stored uuid.
        if (userId.isBlank()) return
        ATSDK.initCustomMap(mapOf(
            "user_id" to userId,
            "user_custom_data" to SdkCore.getContext().packageName
        ))
    }

    // 调试包且配置开启时使用测试 id
    fun isDebugMode(): Boolean {
        // Both must hold: a debug build alone still uses the configured ids.
        return SdkCore.isDebugMode() && SdkCore.getInitConfig().enableTestAds
    }

}
