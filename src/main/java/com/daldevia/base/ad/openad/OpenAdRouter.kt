/*
 * Tracks load state for the MAX, Bigo and TopOn open ads and picks which one to show. Load results
 * come in through updateReadyState, which also says whether every switched-on platform has
 * answered. getAdShowType takes the price comparison winner and accepts it only if that platform
 * is ready. showOpenAd rechecks the platform switch and opens CustomOpenAdActivity.
 * clearReadyState resets flags after an ad finishes, so the next cycle waits for fresh results.
 */
package com.daldevia.base.ad.openad

import ad.analytics.AdEventReporter
import app.mediation.MediationConfigManager
import ads.pricing.PriceComparator
import normal.sdk.SdkCore
import app.util2.LogUtil

/**
 * 其它open广告工具类（Applovin、Applovin-Bigo、Topon）
 */
class OpenAdRouter {

    companion object {
        /**
         * Created lazily on first use. OpenAdManager reads and writes all non-AdMob state through
         * this one object.
         */
        @JvmStatic
        val instance: OpenAdRouter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OpenAdRouter() }
    }

    // applovin 广告的加载状态
    private var maxReady: Boolean = false

    // applovin bigo 广告的加载状态
    private var bigoReady: Boolean = false
    /**
     * Bigo and TopOn keep a requested flag besides ready, so a failed load still counts as
     * answered. MAX has only its ready flag.
     */
    private var bigoRequested: Boolean = false

    // topon 广告的加载状态
    private var toponReady: Boolean = false
    private var toponRequested: Boolean = false

    // 日志标识符
    val logTag = "OtherOpenAdTool"

    /**
     * 获取指定广告类型（open）的展示类型标识。
     *
     * 该方法综合考虑广告的竞价结果与广告加载状态（ready），
     * 最终决定当前应展示的广告平台。
     *
     * @return 广告展示类型标识，可能为：
     * - "applovin_open"：展示 MAX 平台广告
     * - "applovin_bigo_open"：展示 Bigo 广告
     * - "topon_open"：展示 TopOn 广告
     * - 空字符串（""）：无可用的广告平台
     */
    fun getAdShowType(): String {
        // 获取竞价出来的广告平台
        val adPlatform = PriceComparator.compareRevenueByAdType("open").second
        LogUtil.logTagged(
            logTag,
            "getAdShowType: -------- comparePrice adPlatform " + adPlatform + ", isMaxReady = " + maxReady + ", isBigoReady = " + bigoReady
        )

        // There is no fallback: if the price winner is not ready, the result is empty even when
        // another platform is ready. For example, winner Bigo with bigoReady false and maxReady
        // true gives an empty string.
        val finalAdPlatform = when {
            // 判断竞价出来的广告平台是否可展示
            "MAX" == adPlatform && maxReady -> {
                "applovin_open"
            }
            "Bigo" == adPlatform && bigoReady -> {
                "applovin_bigo_open"
            }

            "TOPON" == adPlatform && toponReady -> {
                "topon_open"
            }

            else -> ""
        }

        LogUtil.logTagged(
            logTag,
            "getAdShowType: final show " + finalAdPlatform
        )
        return finalAdPlatform
    }

    /**
     * 是否存在可用广告（只要其中一个 ready）
     */
    fun hasReadyAd(): Boolean = maxReady || bigoReady || toponReady

    /**
     * # 更新广告加载状态，并判断是否全部请求完成。
     *
     * @param showType  广告类型标识：
     * - "applovin_open"       // MAX 平台开屏
     * - "applovin_bigo_open"  // Bigo 平台开屏
     * - "topon_open"          // TopOn 平台开屏
     * @param isSuccess 是否成功加载
     * @return {@code true} 表示 MAX 已就绪、Bigo 与 TopOn 已请求过（无论成功失败），或对应平台开关关闭
     */
    fun updateReadyState(showType: String, isSuccess: Boolean): Boolean {
        // Any other tag changes no flag but still gets the completion check below.
        when (showType) {
            "applovin_open" -> {
                maxReady = isSuccess
            }
            "applovin_bigo_open" -> {
                bigoReady = isSuccess
                bigoRequested = true
            }
            "topon_open" -> {
                toponReady = isSuccess
                toponRequested = true
            }
        }

        // 更新请求完成情况
        val maxRequestDataReady = maxReady
                || !MediationConfigManager.getConfig("MAX", "open").isSwitchOn

        // 只有开关打开，才需要等待请求结果
        val bigoRequestDataReady = bigoRequested
                || !MediationConfigManager.getConfig("Bigo", "open").isSwitchOn

        val toponRequestDataReady = toponRequested
                || !MediationConfigManager.getConfig("TOPON", "open").isSwitchOn

        // MAX counts as answered only when ready or switched off, while Bigo and TopOn count when
        // requested or switched off. Example with all switches on: a MAX success alone gives
        // false, and a Bigo failure then still gives false until TopOn answers too.
        return (maxRequestDataReady && bigoRequestDataReady && toponRequestDataReady)
    }

    /**
     * 完成后清理该 id 的就绪与请求标记
     */
    fun clearReadyState(showType: String) {
        // 未就绪的平台清除请求标记，以便重新拉取
        if (bigoReady.not()) {
            // Runs for every tag, so after any close a platform that had failed must report again
            // before updateReadyState returns true.
            bigoRequested = false
        }

        if (toponReady.not()) {
            toponRequested = false
        }


        // The shown platform loses both its ready and requested flags. MAX has no requested flag,
        // so it loses only ready.
        when (showType) {
            "applovin_open" -> {
                maxReady = false
            }
            "topon_open" -> {
                toponReady = false
                toponRequested = false
            }
            "applovin_bigo_open" -> {
                bigoReady = false
                bigoRequested = false
            }
        }
    }

    /**
     * 根据返回的展示类型判断是否展示对应广告，并启动展示页面
     */
    fun showOpenAd(entrance: String, adShowType: String): Boolean {
        when (adShowType) {
            "applovin_open" -> {
                LogUtil.logTagged(
                    logTag,
                    "showOpenAd: ------ applovin"
                )

                // Ready state alone is not enough: a switch turned off after loading still blocks
                // the show and returns false.
                if (MediationConfigManager.getConfig("MAX", "open").isSwitchOn.not()) {
                    LogUtil.logIfEnabled("applovin_open", "mediationConfig配置关闭，不展示")
                    return false
                }

                // Each platform is reported under its own trigger name before the page starts.
                AdEventReporter.trackAdTrigger(
                    entrance,
                    "mobpub_media_open",
                )
                launchAd(entrance, "MAX")
                return true
            }

            "topon_open" -> {
                if (MediationConfigManager.getConfig("TOPON", "open").isSwitchOn.not()) {
                    LogUtil.logIfEnabled("topon_open", "mediationConfig配置关闭，不展示")
                    return false
                }

                AdEventReporter.trackAdTrigger(
                    entrance,
                    "topon_open"
                )
                launchAd(entrance, "TOPON")
                return true
            }

            "applovin_bigo_open" -> {
                LogUtil.logTagged(
                    logTag,
                    "showOpenAd: ------ bigo"
                )
                if (MediationConfigManager.getConfig("Bigo", "open").isSwitchOn.not()) {
                    LogUtil.logIfEnabled("applovin_bigo_open", "mediationConfig配置关闭，不展示")
                    return false
                }

                AdEventReporter.trackAdTrigger(
                    entrance,
                    "bigo_open"
                )
                launchAd(entrance, "Bigo")
                return true
            }

            else -> {
                LogUtil.logTagged(
                    logTag,
                    "showOpenAd: ------ don't have usable ad"
                )
                return false
            }
        }
    }

    /**
     * 启动开屏广告页面
     *
     * @param platformName 平台名称（MAX、Bigo或TOPON）
     */
    private fun launchAd(entrance: String, platformName: String) {
        // Any exception from finding the activity or starting the page is printed and dropped, and
        // showOpenAd still returns true.
        try {
            val activity = SdkCore.getCurrentActivity()
            CustomOpenAdActivity.start(activity, entrance, platformName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
