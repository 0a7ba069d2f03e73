/*
 * Turns each ad lifecycle step into two side effects: a debug log line and a StatisticsTracker
 * event. Every method builds its log tag from TAG plus adType, and maps adType to a network label
 * with resolveNetworkName. It then forwards the event name, entrance, that label, the raw
 * adNetwork, adType and one method-specific extra value. Show, revenue and loaded events go
 * through trackNetworkRevenue with the eCPM, trigger goes through trackFull, and the rest go
 * through trackWithNetwork. No method here reads the object's mutable fields.
 */
package ad.analytics

import ad.analytics.AdSourceId.Companion.resolveNetworkName
import app.stat.StatisticsTracker
import app.util2.LogUtil

object AdEventReporter {
    /**
     * Prefix of every log tag; adType is appended after an underscore, so adType "default_banner"
     * logs under "AdStatistics_default_banner".
     */
    const val TAG = "AdStatistics"
    /**
     * Writable entrance names with global defaults; none of the tracking methods here reads them,
     * since each takes its entrance as a parameter.
     */
    var rewardEntrance: String = "reward_entrance_global"
    var interEntrance: String = "inter_entrance_global"
    var bannerEntrance: String = "banner_entrance_global"
    var openEntrance: String = "open_entrance_global"
    var nativeEntrance: String = "native_entrance_global"
    var mrecsEntrance: String = "mrecs_entrance_global"

    /**
     * 广告展示成功
     */
    fun trackAdShow(
        entrance: String, adType: String, adNetwork: String?,
        thirdPartyAdId: String?, thirdPartyECPM: Double?
    ) {
        LogUtil.logTagged(
            "${TAG}_$adType",
            "[ad_show] entrance = $entrance, adType = $adType, adNetwork = $adNetwork, thirdPartyAdId = $thirdPartyAdId, revenue = $thirdPartyECPM"
        )
        // A missing eCPM is sent as 0.0, so a null value and a real zero look the same in the
        // event.
        StatisticsTracker.trackNetworkRevenue(
            "ad_show",
            entrance,
            adType.resolveNetworkName(),
            adNetwork,
            adType,
            thirdPartyAdId,
            thirdPartyECPM ?: 0.0
        )
    }

    /**
     * 广告触发
     */
    fun trackAdTrigger(entrance: String, adType: String, isDelayShow: Boolean? = null) {
        LogUtil.logTagged(
            "${TAG}_$adType",
            "[ad_trigger] entrance = $entrance, adType = $adType, isDelayShow = $isDelayShow"
        )
        // No adNetwork is passed at trigger time, so that slot is null; a null isDelayShow stays
        // null, while true or false is sent as the string "true" or "false".
        StatisticsTracker.trackFull(
            "ad_trigger",
            entrance,
            adType.resolveNetworkName(),
            null,
            adType,
            isDelayShow?.toString()
        )
    }

    /**
     * 发请求
     */
    fun trackAdRequest(entrance: String, adType: String, adNetwork: String?) {
        LogUtil.logTagged(
            "${TAG}_$adType",
            "[ad_request] entrance = $entrance, adType = $adType, adNetwork = $adNetwork"
        )
        // Requests carry no extra value, so the last argument is null.
        StatisticsTracker.trackWithNetwork(
            "ad_request",
            entrance,
            adType.resolveNetworkName(),
            adNetwork,
            adType,
            null
        )
    }

    /**
     * 广告真实收益
     */
    fun trackAdRevenue(
        entrance: String, adType: String, adNetwork: String?,
        thirdPartyAdId: String?, thirdPartyECPM: Double?
    ) {
        LogUtil.logTagged(
            "${TAG}_$adType",
            "[ad_re] entrance = $entrance, adType = $adType, adNetwork = $adNetwork, thirdPartyAdId = $thirdPartyAdId, revenue = $thirdPartyECPM"
        )
        // Same argument shape as ad_show, so the two events are separated only by their event
        // name.
        StatisticsTracker.trackNetworkRevenue(
            "ad_re",
            entrance,
            adType.resolveNetworkName(),
            adNetwork,
            adType,
            thirdPartyAdId,
            thirdPartyECPM ?: 0.0
        )
    }

    /**
     * 加载到
     */
    fun trackAdLoaded(
        entrance: String, adType: String, adNetwork: String?,
        thirdPartyAdId: String?, thirdPartyECPM: Double?
    ) {
        LogUtil.logTagged(
            "${TAG}_$adType",
            "[ad_loaded] entrance = $entrance, adType = $adType, adNetwork = $adNetwork, thirdPartyAdId = $thirdPartyAdId, revenue = $thirdPartyECPM"
        )
        // Loaded events also report the eCPM, which defaults to 0.0 when null.
        StatisticsTracker.trackNetworkRevenue(
            "ad_loaded",
            entrance,
            adType.resolveNetworkName(),
            adNetwork,
            adType,
            thirdPartyAdId,
            thirdPartyECPM ?: 0.0
        )
    }

    /**
     * 广告失败
     */
    fun trackAdFailed(entrance: String, adType: String, errorMsg: String) {
        LogUtil.logTagged(
            "${TAG}_$adType",
            "[ad_failed] entrance = $entrance, adType = $adType, errorMsg = $errorMsg"
        )
        // The failure reason goes in the slot other events use for the third-party ad id, and
        // adNetwork is always null here.
        StatisticsTracker.trackWithNetwork(
            "ad_failed",
            entrance,
            adType.resolveNetworkName(),
            null,
            adType,
            errorMsg
        )
    }

    /**
     * 广告错误
     */
    fun trackAdError(entrance: String, adType: String, adNetwork: String?, thirdPartyAdId: String?) {
        LogUtil.logTagged(
            "${TAG}_$adType",
            "[ad_error] entrance = $entrance, adType = $adType, adNetwork = $adNetwork, thirdPartyAdId = $thirdPartyAdId"
        )
        // Error, close and click events share one shape, with the third-party ad id as the extra
        // value.
        StatisticsTracker.trackWithNetwork(
            "ad_error",
            entrance,
            adType.resolveNetworkName(),
            adNetwork,
            adType,
            thirdPartyAdId
        )
    }

    /**
     * 广告关闭
     */
    fun trackAdClose(entrance: String, adType: String, adNetwork: String?, thirdPartyAdId: String?) {
        LogUtil.logTagged(
            "${TAG}_$adType",
            "[ad_close] entrance = $entrance, adType = $adType, adNetwork = $adNetwork, thirdPartyAdId = $thirdPartyAdId"
        )
        StatisticsTracker.trackWithNetwork(
            "ad_close",
            entrance,
            adType.resolveNetworkName(),
            adNetwork,
            adType,
            thirdPartyAdId
        )
    }

    /**
     * 广告点击
     */
    fun trackAdClick(entrance: String, adType: String, adNetwork: String?, thirdPartyAdId: String?) {
        LogUtil.logTagged(
            "${TAG}_$adType",
            "[ad_click] entrance = $entrance, adType = $adType, adNetwork = $adNetwork, thirdPartyAdId = $thirdPartyAdId"
        )
        StatisticsTracker.trackWithNetwork(
            "ad_click",
            entrance,
            adType.resolveNetworkName(),
            adNetwork,
            adType,
            thirdPartyAdId
        )
    }


}
