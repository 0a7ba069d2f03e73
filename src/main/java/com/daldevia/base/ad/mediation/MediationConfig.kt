/*
 * Describes one mediation network entry read from JSON through Gson's SerializedName keys, with
 * @Keep holding the fields for reflection. Its derived properties turn the raw string fields into
 * an on/off decision and a delay in seconds.
 */
package com.daldevia.base.ad.mediation

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import normal.sdk.SdkCore

@Keep
data class MediationConfig(
    @SerializedName("mediation")
    val mediation: String?,
    @SerializedName("ad_type")
    val adType: String?,
    @SerializedName("switch")
    val switch: String?,
    @SerializedName("lazy_init")
    val lazyInit: String?
) {

    /**
     * In debug mode each network can be forced on by a different init flag: MAX by enableBannerAd,
     * bigo by enableInterAd, Topon by enableOpenAd, and admob by enableRewardAd. The network name
     * match is case-sensitive. Otherwise switch is compared to "on" ignoring case, so "ON" gives
     * true and null gives false.
     */
    val isSwitchOn: Boolean
        get() {
        if (SdkCore.isDebugMode()) {
            val config = SdkCore.getInitConfig()
            if (mediation== MEDIATION_APPLOVIN && config.enableBannerAd) {
                return true
            } else if (mediation== MEDIATION_BIGO && config.enableInterAd) {
                return true
            } else if (mediation== MEDIATION_TOPON && config.enableOpenAd) {
                return true
            } else if (mediation== MEDIATION_ADMOB && config.enableRewardAd) {
                return true
            }
        }
        return SWITCH_ON.equals(switch, ignoreCase = true)
    }

    val lazyInitSecond: Int
        get() {
        // A null or non-numeric value such as "5s" yields 0.
        return lazyInit?.toIntOrNull() ?: 0
    }

    /**
     * With SOURCE retention, these marker annotations are dropped at compile time and are absent
     * at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(
        AnnotationTarget.FUNCTION,
        AnnotationTarget.PROPERTY,
        AnnotationTarget.VALUE_PARAMETER
    )
    annotation class ConfigKey

    @Retention(AnnotationRetention.SOURCE)
    @Target(
        AnnotationTarget.FUNCTION,
        AnnotationTarget.PROPERTY,
        AnnotationTarget.VALUE_PARAMETER
    )
    annotation class ConfigTarget

    companion object {
        const val MEDIATION_APPLOVIN = "MAX"
        const val MEDIATION_ADMOB = "admob"
        const val MEDIATION_BIGO = "bigo"
        const val MEDIATION_TOPON = "Topon"

        const val AD_TYPE_OPEN = "open"
        const val AD_TYPE_BANNER = "banner"
        const val AD_TYPE_INTER = "inter"
        const val AD_TYPE_REWARD = "rewards"
        const val AD_TYPE_NATIVE = "native"

        const val SWITCH_ON = "on"
        const val SWITCH_OFF = "off"
    }
}
