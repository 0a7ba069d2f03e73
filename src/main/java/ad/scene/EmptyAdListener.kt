/*
 * Gives empty bodies for the four AdEventLogger callbacks shown here, so a subclass overrides only
 * the events it needs.
 */
package ad.scene

import com.daldevia.base.ad.AdEventLogger

abstract class EmptyAdListener : AdEventLogger {
    override fun logEvent(adPlatform: String, adType: String, entrance: String) {}
    override fun logEventWithFlag(
        adPlatform: String,
        adType: String,
        entrance: String,
        show: Boolean
    ) {
    }

    override fun logAdEvent(adPlatform: String, adType: String, entrance: String) {}
    override fun logRevenue(
        adPlatform: String,
        adType: String,
        entrance: String,
        amount: Double
    ) {
    }
}
