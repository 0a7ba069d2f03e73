/*
 * Chooses, for one ad type, which of three mediation platforms (Bigo, TopOn, MAX) earned the most
 * from the ad being shown, then decides what happens to the other platforms' ads. Each platform
 * sits behind an AdPlatform adapter that maps the type strings "reward", "inter" and "open" to
 * that platform's ad object, so compareRevenueByAdType can treat all three alike. A comparison
 * reads shown revenue, refreshes per-platform thresholds from the remote price_rate JSON, releases
 * the ads, picks the winner, reports the outcome to Bigo's bidding, and then handles each loser by
 * its threshold. The thresholds stay in this object between calls.
 */
package ads.pricing

import android.app.Activity
import android.util.ArrayMap
import ads.RemoteConfig
import ads.bigo.AdBidProvider
import ads.bigo.AdManager
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.JsonSyntaxException
import com.daldevia.base.ad.AdUtil
import com.daldevia.base.ad.common.interf.AdInstance
import com.daldevia.base.ad.common.interf.AdSource
import com.daldevia.base.ad.platform.applovin.ApplovinAdUtil
import com.daldevia.base.ad.platform.topon.TopOnAdUtil
import app.util2.LogUtil
import normal.sdk.SdkCore

/**
 * 广告聚合平台 - 价格比较器
 * 比较 Bigo、TopOn、MAX 三个平台同类广告的收益，选出收益最高的平台，
 * 并按远程配置的比例销毁收益过低的广告后重新请求
 */

object PriceComparator {

    private const val TAG = "ComparePrice"

    /**
     * Bigo adapter; any type other than reward, inter or open yields no ad, so for it hasAd is
     * false, revenue is -1.0 and isShowing is false.
     */
    private val bigoPlatform = object : AdPlatform {
        override fun getAd(adType: String): AdSource? {
            return when (adType) {
                "reward" -> AdManager.getRewardAd()
                "inter" -> AdManager.getInterstitialAd()
                "open" -> AdManager.getOpenAd()
                else -> null
            }
        }

        override fun initAds(activity: Activity?) {
            AdManager.loadAds()
        }

        override fun hasAd(adType: String): Boolean =
            getAd(adType) != null

        override fun release(adType: String) {
            getAd(adType)?.release()
        }

        // -1.0 when there is no ad, which ranks below any non-negative revenue in
        // pickHighestRevenue.
        override fun getRevenue(adType: String): Double =
            getAd(adType)?.getRevenue() ?: -1.0

        override fun isShowing(adType: String): Boolean =
            getAd(adType)?.isShowing ?: false

        override fun getPlatformName(): String = "Bigo"

        override fun checkAdReady(adType: String) {
            // Calls isAdReady and ignores its Boolean result.
            getAd(adType)?.isAdReady()
        }

        override fun setRevenuePlacement(adType: String) {
            getAd(adType)?.setPlacement("revenue")
        }
    }


    /**
     * MAX adapter over the AppLovin tools, with the same type mapping and fallbacks as the Bigo
     * adapter.
     */
    private val maxPlatform = object : AdPlatform {
        override fun getAd(adType: String): AdSource? {
            return when (adType) {
                "reward" -> ApplovinAdUtil.rewardTool
                "inter" -> ApplovinAdUtil.interstitialTool
                "open" -> ApplovinAdUtil.appOpenTool
                else -> null
            }
        }

        override fun hasAd(adType: String): Boolean =
            getAd(adType) != null

        override fun initAds(activity: Activity?) {
            ApplovinAdUtil.initAdUnit(false)
        }

        override fun release(adType: String) {
            getAd(adType)?.release()
        }

        override fun getRevenue(adType: String): Double =
            getAd(adType)?.getRevenue() ?: -1.0

        override fun isShowing(adType: String): Boolean =
            getAd(adType)?.isShowing ?: false

        override fun getPlatformName(): String = "MAX"

        override fun checkAdReady(adType: String) {
            getAd(adType)?.isAdReady()
        }

        override fun setRevenuePlacement(adType: String) {
            getAd(adType)?.setPlacement("revenue")
        }
    }

    /**
     * TopOn adapter; the type string goes straight to TopOnAdUtil.getAd, and initAds does nothing.
     */
    private val topOnPlatform = object : AdPlatform {
        override fun getAd(adType: String): AdSource? {
            return TopOnAdUtil.getAd(adType)
        }

        override fun hasAd(adType: String): Boolean =
            getAd(adType) != null

        override fun initAds(activity: Activity?) {
        }

        override fun release(adType: String) {
            getAd(adType)?.release()
        }

        override fun getRevenue(adType: String): Double =
            getAd(adType)?.getRevenue() ?: -1.0

        override fun isShowing(adType: String): Boolean =
            getAd(adType)?.isShowing ?: false

        override fun getPlatformName(): String = "TOPON"

        override fun checkAdReady(adType: String) {
            getAd(adType)?.isAdReady()
        }

        // Unlike the other two adapters, this sets no placement: it casts the ad to AdInstance and
        // calls onPause with the current activity.
        override fun setRevenuePlacement(adType: String) {
            (getAd(adType) as AdInstance?)?.let { adInstance ->
                adInstance.onPause(SdkCore.getCurrentActivity())
            }
        }
    }

    /**
     * Raw price_rate string that loadPriceRates compares with the fetched value; parsing is
     * skipped when the two are equal.
     */
    private var lastPriceRate = ""

    /**
     * Threshold percent per platform, keyed by the getPlatformName values "Bigo", "MAX" and
     * "TOPON", plus "Admob" if configured; a missing key means 100.
     */
    private val ratesByPlatform = ArrayMap<String, Float>(4)


    /**
     * 比较不同广告瀑布流的收益，保留收益最高的，其余收益低于阈值的销毁并重新请求
     * Compare revenue from different ad waterfalls, keep the most profitable one, reload the others below the threshold
     */
    @Suppress("NestedBlockDepth", "CyclomaticComplexMethod")
    fun compareRevenueByAdType(adType: String): Pair<Boolean, String> {
        LogUtil.logInfo(TAG, "---------------------------------------------------")
        LogUtil.logInfo(TAG, "getMoreRevenueByAdType start adType = $adType")
        // Order matters: the revenue array built below follows it, and pickHighestRevenue breaks
        // ties toward later entries.
        val adPlatformList = arrayOf(bigoPlatform, topOnPlatform, maxPlatform)
        // 检查是否有平台正在展示该类型广告
        val shouldReload = !bigoPlatform.isShowing(adType) && !topOnPlatform.isShowing(adType) && !maxPlatform.isShowing(adType)
        // With no platform showing this type there is no revenue to compare, so only Bigo and
        // TopOn are checked, nothing is released, and the result is (true, "MAX").
        if (shouldReload) {
            // Bigo和TopOn需要检测重新加载广告
            bigoPlatform.checkAdReady(adType)
            topOnPlatform.checkAdReady(adType)
            return Pair(true, "MAX")
        }
        // 广告展示收益 Ad show revenue
        val bigoAdShowRevenue = if (bigoPlatform.isShowing(adType)) bigoPlatform.getRevenue(adType) else -1.0
        val topOnAdShowRevenue = if (topOnPlatform.isShowing(adType)) topOnPlatform.getRevenue(adType) else -1.0
        val maxAdShowRevenue = if (maxPlatform.isShowing(adType)) maxPlatform.getRevenue(adType) else -1.0
        if (SdkCore.isDebugMode()) {
            LogUtil.logInfo(TAG, "bigoRevenue = ${AdUtil.formatDecimal(bigoAdShowRevenue)}, " +
                    "topOnRevenue = ${AdUtil.formatDecimal(topOnAdShowRevenue)}, " +
                    "applovinRevenue = ${AdUtil.formatDecimal(maxAdShowRevenue)}")
        }
        // Indexes line up with adPlatformList; for example, only TopOn showing at 0.02 gives
        // [-1.0, 0.02, -1.0], and TopOn wins.
        val adSourceRevenues = arrayOf(bigoAdShowRevenue, topOnAdShowRevenue, maxAdShowRevenue)
        // 更新远程配置 Update remote configuration
        loadPriceRates()
        // 销毁展示后广告实例 Destroy the ad instance after the display
        for (adPlatform in adPlatformList) {
            // Releases every platform's ad of this type, showing or not, before the winner and
            // losers are handled.
            adPlatform.release(adType)
        }
        // 选择收益最高的平台
        val adPlatformIndex = pickHighestRevenue(adType, adPlatformList, adSourceRevenues)
        val highestRevenueAdPlatform = adPlatformList[adPlatformIndex]
        // 告知Bigo本次竞价是否胜出
        if (highestRevenueAdPlatform === bigoPlatform) {
            // Bigo is told whether it won, with the winning platform's ad passed alongside; the
            // Bigo ad is cast to AdBidProvider and may be null when Bigo has none for this type.
            AdManager.markWinner(bigoPlatform.getAd(adType) as AdBidProvider?, highestRevenueAdPlatform.getAd(adType))
        } else {
            AdManager.markLoser(bigoPlatform.getAd(adType) as AdBidProvider?, highestRevenueAdPlatform.getAd(adType))
        }
        // 销毁收益较低的广告实例
        destroyLowerRevenueAds(adType, adPlatformList, adSourceRevenues, adPlatformIndex)
        LogUtil.logInfo(TAG, "---------------------------------------------------")
        // A first value of false means a comparison was made; the second value is the winner's
        // name.
        return Pair(false, highestRevenueAdPlatform.getPlatformName())
    }


    /**
     * 选择收益最高的广告源
     */
    private fun pickHighestRevenue(
        adType: String,
        adPlatformList: Array<AdPlatform>,
        adSourceRevenues: Array<Double>
    ): Int {
        // Fewer than two platforms, or arrays of unequal length, fall back to the last platform
        // without comparing.
        if (adPlatformList.size == adSourceRevenues.size && adPlatformList.size > 1) {
            // 当前的广告实例 The current ad instance
            var currentAdPlatform: AdPlatform? = null
            // Only whether any platform has an ad of this type matters; which one ends up stored
            // does not affect the result.
            for (i in adPlatformList.indices) {
                if (adPlatformList[i].hasAd(adType)){
                        currentAdPlatform = adPlatformList[i]
                }
            }
            // With no ad object on any platform, the last platform is returned, which is MAX in
            // the list built by compareRevenueByAdType.
            if (currentAdPlatform == null) {
                LogUtil.logIfEnabled(TAG, "当前广告类型[$adType]的AdTool在所有平台都没有初始化，选择最后一个平台${adPlatformList.last()}")
                return adPlatformList.lastIndex
            }

            // 收益最高的广告源对应的下标
            var highestRevenueIndex = adSourceRevenues.lastIndex

            // 找到收益最高的广告源 Find the ad source with the highest revenue
            for (i in adSourceRevenues.size - 1 downTo 0) {
                // Scanning down from the last index with a strict > keeps ties with the later
                // platform: [0.5, 0.5, -1.0] ends at index 1 (TopOn), not Bigo.
                if (adSourceRevenues[i] > adSourceRevenues[highestRevenueIndex]) {
                    highestRevenueIndex = i
                }
            }
            if (SdkCore.isDebugMode()) {
                LogUtil.logInfo(TAG, "getMoreRevenueByAdType finalMaxPriceAd: " + adPlatformList[highestRevenueIndex].getPlatformName() + "-" + adType + ", revenue: " + AdUtil.formatDecimal(adSourceRevenues[highestRevenueIndex]))
            }
            return highestRevenueIndex
        }
        return adPlatformList.lastIndex
    }


    /**
     * 销毁收益较低的广告实例
     * Destroy ad instances with lower returns
     */
    @Suppress("LongMethod")
    private fun destroyLowerRevenueAds(
        adType: String,
        adPlatformList: Array<AdPlatform>,
        adSourceRevenues: Array<Double>,
        highestRevenueAdIndex: Int
    ) {
        // 收益最高的广告 Highest revenue advertising
        val maxRevenue = adSourceRevenues[highestRevenueAdIndex]
        // 遍历广告源，删除收益比较低的广告
        val yourAdPlatformsSize = adPlatformList.size
        // The winner is skipped; every other platform is either reset through setRevenuePlacement
        // or only checked.
        for (i in 0 until yourAdPlatformsSize) {
            if (i != highestRevenueAdIndex) {
                val adPlatform = adPlatformList[i]
                // The name doubles as the key into ratesByPlatform.
                val adSourceName = adPlatform.getPlatformName()
                // 远程配置 Remote configuration
                val remotePercent = getRemotePercent(adSourceName)
                // 收益较底线，删除并重新请求
                val revenueLowerLimit = (remotePercent / 100f) * maxRevenue
                if (SdkCore.isDebugMode()) {
                    LogUtil.logInfo(TAG, "[$adSourceName] remoteDestroyPercent = $remotePercent, revenueLowerLimit = ${AdUtil.formatDecimal(revenueLowerLimit)}, compareRevenue = ${AdUtil.formatDecimal(maxRevenue)}")
                }
                // 重新发起广告请求
                if (adSourceRevenues[i] < revenueLowerLimit) {
                    LogUtil.logIfEnabled(TAG, "销毁并重新请求" + adPlatform.getPlatformName() + "广告")
                    // Reached when revenue is below percent/100 of the winner's: with 80 and a
                    // winning 0.05 the limit is 0.04, so 0.03 lands here; at the default 100,
                    // anything strictly below the winner does, and a non-showing platform's -1.0
                    // does whenever the winner's revenue is non-negative.
                    adPlatform.setRevenuePlacement(adType)
                } else {
                    // Revenue at or above the limit keeps the ad, which is only checked for
                    // readiness.
                    adPlatform.checkAdReady(adType)
                }
            }
        }
    }

    /**
     * 获取远程配置的配置值
     * Get the configuration value of remote configuration
     */
    private fun getRemotePercent(mediationName: String?): Float {
        val result = ratesByPlatform[mediationName]
        // Platforms absent from the remote config get 100, so their limit equals the winner's
        // revenue.
        return result ?: 100f
    }

    /**
     * 加载远程价格阈值
     */
    private fun loadPriceRates() {
        // Runs once per comparison before thresholds are read; the map is cleared before parsing,
        // so malformed JSON leaves every platform at the default 100.
        RemoteConfig.getInstance()
            .getPriceRate()
            .takeIf { it != lastPriceRate }
            ?.also { scaleConfig ->
                LogUtil.logTagged(TAG, "price_rate = $scaleConfig")
                ratesByPlatform.clear()

                // A TypeToken subclass keeps the generic List<PriceConfig> type that Gson needs.
                val type = PriceRateTypeToken().type
                // A JsonSyntaxException thrown while parsing yields an empty list instead of propagating.
                val preConfigList: List<PriceConfig> = try {
                    Gson().fromJson(scaleConfig, type)
                } catch (e: JsonSyntaxException) {
                    emptyList()
                }
                // Mediation names match without regard to case, unknown names are skipped, and a
                // repeated name overwrites the earlier rate.
                preConfigList.forEach { priceConfig ->
                    val platform = when (priceConfig.mediation.lowercase()) {
                        "admob" -> "Admob"
                        "bigo" -> "Bigo"
                        "max" -> "MAX"
                        "topon" -> "TOPON"
                        else -> return@forEach
                    }
                    ratesByPlatform.put(platform, priceConfig.priceRate)
                }
            }
    }

    /**
     * One entry of the price_rate JSON array; {"mediation":"max","price_rate":80} gives MAX a
     * threshold of 80 percent.
     */
    data class PriceConfig(
        @SerializedName("mediation") val mediation: String,
        @SerializedName("price_rate") val priceRate: Float
    )
}


/**
 * Contract that each platform object implements; because it is private to this file, it is visible
 * only here.
 */
private interface AdPlatform {

    /**
     * Returns null for types the platform does not map, and each adapter's other methods treat
     * null as no ad.
     */
    fun getAd(adType: String): AdSource?

    fun hasAd(adType: String): Boolean

    fun initAds(activity: Activity?)

    fun release(adType: String)

    fun getRevenue(adType: String): Double

    fun isShowing(adType: String): Boolean

    fun getPlatformName(): String

    fun checkAdReady(adType: String)

    /**
     * Applied to losing platforms that fall below the threshold; what it does differs per adapter.
     */
    fun setRevenuePlacement(adType: String)
}
