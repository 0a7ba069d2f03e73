/*
 * Holds one ad-event rule parsed from remote config and derives, from its lowercased event name,
 * both its reporting tag and the ad type it applies to.
 */
package app.norterex

import com.google.gson.annotations.SerializedName
import java.util.Locale

/**
 * 广告相关的 Galdelia 事件配置
 *
 * 由 Gson 从远程配置反序列化得到（List<GaldeliaAdEvent>），具体的校验放在运行时。
 */
data class GaldeliaAdEvent(
    @JvmField
    @SerializedName("key_event")
    val event: String? = null,
    @JvmField
    @SerializedName("ad_count")
    val adCount: Int = 0,
    @JvmField
    @SerializedName("ecpm")
    val ecpm: Float = 0f,
) {
    // 获取最小广告数
    fun getMinAdCount(): Int = adCount
    // 获取最低 ecpm
    fun getMinEcpm(): Float = ecpm
    // 获取事件名
    fun getEventName(): String? = event

    companion object {
        /**
         * These are lowercase because callers compare them with the lowercased event name, so a
         * config value of "Event_B" is treated as event_b.
         */
        const val EVENT_A = "event_a"
        const val EVENT_B = "event_b"
        const val EVENT_C = "event_c"
        const val EVENT_D = "event_d"
    }

    /**
     * 构建上报用 tag（Galdelia_Ad_{adCount} / Galdelia_Ad_{adCount}_E_{ecpm} / Galdelia_interAd_{adCount} / Galdelia_interAd_{adCount}_E_{ecpm}）
     */
    fun buildAdTag(): String {
        // A null or unrecognized event falls to the last branch, so it still gets a tag even
        // though matchesAdType rejects it.
        return when (event?.lowercase(Locale.ROOT)) {
            EVENT_A -> "Galdelia_Ad_${adCount}"
            // ecpm is truncated, not rounded: adCount 3 and ecpm 12.9 give Galdelia_Ad_3_E_12, so
            // rules that differ only in the fraction share one tag.
            EVENT_B -> "Galdelia_Ad_${adCount}_E_${ecpm.toInt()}"
            EVENT_C -> "Galdelia_interAd_${adCount}"
            // EVENT_D 及其它
            else -> "Galdelia_interAd_${adCount}_E_${ecpm.toInt()}"
        }
    }

    /**
     * 该事件是否适用于给定广告类型，adType: "reward" | "inter"
     */
    fun matchesAdType(adType: String): Boolean {
        // Null or unknown names match neither type, so such rules are kept in the list but never
        // fire.
        return when (event?.lowercase(Locale.ROOT)) {
            EVENT_A, EVENT_B -> adType == "reward"
            EVENT_C, EVENT_D -> adType == "inter"
            else -> false
        }
    }

    override fun toString(): String {
        // Events a and c omit ecpm because their trigger ignores it.
        return if (event?.lowercase(Locale.ROOT) == EVENT_A || event?.lowercase(Locale.ROOT) == EVENT_C) {
            "event = $event, adCount = $adCount"
        } else {
            "event = $event, adCount = $adCount, ecpm = $ecpm"
        }
    }
}
