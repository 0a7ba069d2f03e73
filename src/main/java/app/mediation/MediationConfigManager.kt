/*
 * Keeps an in-memory table of ad mediation settings keyed by lowercase "platform_adtype". The
 * table is filled from remote JSON or from defaults built per region and per app init config.
 * initConfigs seeds the table, then registers CacheStateListener so later remote fetches flow
 * through parseConfigs or updateConfigs. Every write goes through updateConfigs, which calls
 * preloadAd for a slot whose switch has just turned on. getConfig reads the table, normalizing
 * caller names and returning an "off" config for missing slots.
 */
package app.mediation

import android.util.ArrayMap
import ads.RemoteConfig
import ads.bigo.AdManager
import com.google.gson.Gson
import com.daldevia.base.ad.mediation.MediationConfig
import com.daldevia.base.ad.platform.admob.AdMobPlatform
import com.daldevia.base.ad.platform.applovin.ApplovinAdUtil
import com.daldevia.base.ad.platform.topon.TopOnAdUtil
import com.google.gson.reflect.TypeToken
import normal.sdk.SdkCore
import app.device.DeviceUtil
import app.util2.LogUtil
import java.util.Locale

/**
 * 广告聚合配置管理器。
 * 维护各平台各广告类型的配置，支持本地默认配置与远程热更新，
 * 当某项开关变为开启时触发预加载。
 */
object MediationConfigManager {

    internal const val TAG = "MediationConfig"
    /**
     * Latest config per "mediation_adtype" key. Only updateConfigs writes it; getConfig reads it.
     */
    private val configCache = ArrayMap<String, MediationConfig>()

    /**
     * Matching is exact and case-sensitive, so any unlisted name, such as "TOPON", lands on
     * "Topon".
     */
    private fun toPlatformKey(adPlatform: String): String = when (adPlatform) {
        "Admob" -> "admob"
        "MAX" -> "MAX"
        "Bigo" -> "bigo"
        else -> "Topon"
    }

    /**
     * Caller "reward" becomes "rewards" to match the stored keys, and any unknown type falls
     * through to "inter".
     */
    private fun toAdTypeKey(adType: String): String = when (adType) {
        "banner" -> "banner"
        "native" -> "native"
        "reward" -> "rewards"
        "open" -> "open"
        else -> "inter"
    }

    /**
     * 构建默认配置列表，根据地区和 app 配置决定各渠道开关。
     */
    internal fun buildDefaultConfigs(): List<MediationConfig> = ArrayList<MediationConfig>().apply {
        // Computed once so all sixteen default entries use the same region answer.
        val isSpecialRegion = isRestrictedRegion()
        add(createConfig(isSpecialRegion, "admob", "open", "off", "-"))
        add(createConfig(isSpecialRegion, "admob", "rewards", "off", "-"))
        add(createConfig(isSpecialRegion, "admob", "inter", "off", "-"))
        add(createConfig(isSpecialRegion, "admob", "banner", "off", "-"))
        add(createConfig(isSpecialRegion, "MAX", "open", "off", "-"))
        add(createConfig(isSpecialRegion, "MAX", "rewards", "on", "0"))
        add(createConfig(isSpecialRegion, "MAX", "inter", "on", "1"))
        add(createConfig(isSpecialRegion, "MAX", "banner", "off", "-"))
        add(createConfig(isSpecialRegion, "Topon", "open", "off", "-"))
        add(createConfig(isSpecialRegion, "Topon", "rewards", "off", "-"))
        add(createConfig(isSpecialRegion, "Topon", "inter", "off", "-"))
        add(createConfig(isSpecialRegion, "Topon", "banner", "off", "-"))
        // Only in the restricted region do the bigo rewards and inter slots default to on.
        // Elsewhere all four bigo slots default to off, unless the init config overrides them.
        if (isSpecialRegion) {
            add(createConfig(true, "bigo", "open", "off", "-"))
            add(createConfig(true, "bigo", "rewards", "on", "0"))
            add(createConfig(true, "bigo", "inter", "on", "1"))
            add(createConfig(true, "bigo", "banner", "off", "-"))
        } else {
            add(createConfig(false, "bigo", "open", "off", "-"))
            add(createConfig(false, "bigo", "rewards", "off", "-"))
            add(createConfig(false, "bigo", "inter", "off", "-"))
            add(createConfig(false, "bigo", "banner", "off", "-"))
        }
    }

    private fun createConfig(
        isSpecialRegion: Boolean,
        mediation: String,
        adType: String,
        defaultSwitch: String,
        defaultLazyInit: String
    ): MediationConfig {
        // The app init config for this region, platform and type takes priority. The hard-coded
        // switch and lazyInit values apply only when it returns null.
        val initConfigItem = SdkCore.getInitConfig().getMediationConfig(isSpecialRegion, mediation, adType)
        return if (initConfigItem != null) {
            MediationConfig(mediation, adType, initConfigItem.switch, initConfigItem.lazyInit).also {
                if (SdkCore.isDebugMode()) {
                    LogUtil.logIfEnabled(TAG, "该项目设置了本地默认配置开关 " + Gson().toJson(it))
                }
            }
        } else {
            MediationConfig(mediation, adType, defaultSwitch, defaultLazyInit)
        }
    }

    /**
     * 获取指定平台和广告类型的当前配置，若无缓存则返回关闭状态的默认配置。
     */
    fun getConfig(adPlatform: String, adType: String): MediationConfig {
        // Example: getConfig("Admob", "reward") maps to "admob" and "rewards", giving the lookup
        // key "admob_rewards".
        val mediation = toPlatformKey(adPlatform)
        val key = toAdTypeKey(adType)
        val cache = configCache
        val locale = Locale.ROOT
        val mediationKey = mediation.lowercase(locale)
        val adTypeKey = key.lowercase(locale)
        // Built the same way as the key in updateConfigs, so reads match writes.
        var config: MediationConfig? = cache[mediationKey + "_" + adTypeKey]
        if (config == null) {
            // A missing slot is treated as off with lazyInit "0", and this fallback is not stored
            // in the cache.
            config = MediationConfig(mediation, key, "off", "0")
            if (SdkCore.isDebugMode()) {
                LogUtil.logIfEnabled(TAG, "$adPlatform $adType 该类型没配置，默认关闭广告 mediationConfig = $config")
            }
        }
        return config
    }

    /**
     * 初始化配置并监听远程配置变更，首次加载时若无远程配置则使用本地默认。
     */
    fun initConfigs() {
        val json = RemoteConfig.getInstance().mediationConfig
        if (json.isBlank()) {
            // isLocal true only changes the debug log wording in updateConfigs.
            updateConfigs(buildDefaultConfigs(), true)
        } else {
            parseConfigs(json, true)
        }
        // Registered after the first fill, so later remote states reach CacheStateListener, which
        // reloads the same way with isLocal false.
        RemoteConfig.getInstance().configState.observeForever(CacheStateListener)
    }

    private fun isRestrictedRegion(): Boolean {
        // The country code is compared case-insensitively with "ru" and "br". Any other value
        // gives false.
        val countryCode = DeviceUtil.getCountryCode()
        return "ru".equals(countryCode, ignoreCase = true) ||
                "br".equals(countryCode, ignoreCase = true)
    }

    /**
     * Returns true if any platform's open slot is on. "TOPON" reaches the "Topon" slot through the
     * fallback in toPlatformKey.
     */
    fun isAnyOpenAdEnabled(): Boolean = getConfig("MAX", "open").isSwitchOn ||
            getConfig("Admob", "open").isSwitchOn ||
            getConfig("TOPON", "open").isSwitchOn ||
            getConfig("Bigo", "open").isSwitchOn

    /**
     * 按平台和广告类型触发预加载。
     */
    private fun preloadAd(config: MediationConfig) {
        if (SdkCore.isDebugMode()) {
            LogUtil.logTagged(TAG, "服务器mediation配置 ${Gson().toJson(config)} 更新，开始请求广告")
        }
        // Platform names are compared case-insensitively, but adType must be exactly "open",
        // "inter", "rewards" or "banner". The stored "rewards" maps to the platform's "reward" ad.
        if (config.mediation.equals("admob", true)) {
            when (config.adType) {
                "open" -> AdMobPlatform.getAd("open")?.load()
                "inter" -> AdMobPlatform.getAd("inter")?.load()
                "rewards" -> AdMobPlatform.getAd("reward")?.load()
            }
        } else if (config.mediation.equals("MAX", true)) {
            // Only this platform starts a banner load here; other banner configs trigger nothing.
            when (config.adType) {
                "open" -> ApplovinAdUtil.appOpenTool?.loadAdWithDelay()
                "inter" -> ApplovinAdUtil.interstitialTool?.postLoadAd()
                "rewards" -> ApplovinAdUtil.rewardTool?.scheduleLoadAd()
                "banner" -> ApplovinAdUtil.bannerTool?.scheduleLoad()
            }
        } else if (config.mediation.equals("bigo", true)) {
            when (config.adType) {
                "open" -> AdManager.getOpenAd()?.scheduleInitialLoad()
                "inter" -> AdManager.getInterstitialAd()?.scheduleInitialLoad()
                "rewards" -> AdManager.getRewardAd()?.scheduleLoad()
            }
        } else if (config.mediation.equals("Topon", true)) {
            when (config.adType) {
                "open" -> TopOnAdUtil.getAd("open")?.load()
                "inter" -> TopOnAdUtil.getAd("inter")?.load()
                "rewards" -> TopOnAdUtil.getAd("reward")?.load()
            }
        }
    }

    /**
     * 批量更新配置缓存。当新配置开关为开启且与旧开关不同时触发 [preloadAd]。
     */
    internal fun updateConfigs(list: List<MediationConfig>, isLocal: Boolean) {
        // An empty list skips the loop, and entries without a mediation name are ignored.
        list.takeIf { it.isNotEmpty() }?.forEach { item ->
            if (item.mediation == null) return@forEach
            val mediation = item.mediation.lowercase(Locale.ROOT)
            // A null adType produces the text "null" in the key.
            val adTypeKey = item.adType?.lowercase(Locale.ROOT)
            val key = "${mediation}_$adTypeKey"
            val configCache = configCache
            // The old switch is read before overwriting so a change can be detected.
            val switch = configCache[key]?.switch
            configCache[key] = item
            // Example: an old "off" replaced by a new "on", or no previous entry at all, triggers
            // a load. An "on" followed by another "on" does not, so repeated fetches don't reload
            // ads.
            if (item.isSwitchOn && item.switch != switch) {
                preloadAd(item)
            }
        }
        // Logs the incoming list as given, not the resulting cache contents.
        if (SdkCore.isDebugMode()) {
            if (isLocal) {
                LogUtil.logTagged(TAG, "本地默认 mediationConfig = ${Gson().toJson(list)}")
            } else {
                LogUtil.logTagged(TAG, "最终使用 mediationConfig = ${Gson().toJson(list)}")
            }
        }
    }

    internal fun parseConfigs(json: String, isLocal: Boolean) {
        val type = object : TypeToken<List<MediationConfig>>() {}.type
        // Malformed JSON yields an empty list, so updateConfigs changes nothing and the previous
        // cache stays in place.
        val mediationConfigs: List<MediationConfig> = try {
            Gson().fromJson<List<MediationConfig>>(json, type)
        } catch (e: Exception) {
            LogUtil.logIfEnabled(TAG, "解析mediationConfig失败，json = $json")
            emptyList<MediationConfig>()
        }
        updateConfigs(mediationConfigs, isLocal)
    }
}
