/*
 * Holds the Gson-parsed ad settings for the filter page and answers type and switch questions by
 * comparing values case-insensitively, so "Inter" or "REWARD" also match.
 */
package com.selnovel.ai.art.anime.function.result

import com.google.gson.annotations.SerializedName
import java.util.Locale

/**
 * ## 说明
 * 说明滤镜页是否需要广告，以及展示什么广告
 */
data class FilterAdConfig(
    @field:SerializedName("ad_type") private val adType: String?,
    @field:SerializedName("switch") private val switch: String?
) {
    val adTypeAlias: String?
        get() = adType
    val switchValueAlias: String?
        get() = switch

    fun isInterType(): Boolean {
        // A null adType matches neither type.
        return adType?.lowercase(Locale.ROOT) == INTER_TYPE
    }

    fun isRewardType(): Boolean {
        return adType?.lowercase(Locale.ROOT) == REWARD_TYPE
    }

    fun isSwitchOn(): Boolean {
        // Only "off" disables, so a null or unknown switch value counts as on.
        return switch?.lowercase(Locale.ROOT) != "off"
    }

    companion object {
        const val INTER_TYPE = "inter"
        const val REWARD_TYPE = "reward"
        const val ON_VALUE = "on"
    }
}
