/*
 * Groups the ad source id strings used as adType values and maps each one to a coarse network
 * label for analytics. resolveNetworkName is the only behaviour, and each AdEventReporter method
 * calls it.
 */
package ad.analytics

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * SOURCE retention keeps this annotation out of runtime, so it is only a marker in the source and
 * nothing enforces it.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
annotation class AdSourceId {

    /**
     * Constants are grouped by network prefix; native and mrecs ids exist only for the mobpub and
     * default groups.
     */
    companion object {
        const val MOBPUB_REWARD = "mobpub_media_reward"
        const val MOBPUB_SCREEN = "mobpub_media_screen"
        const val MOBPUB_BANNER = "mobpub_media_banner"
        const val MOBPUB_OPEN = "mobpub_media_open"
        const val MOBPUB_NATIVE = "mobpub_media_native"
        const val MOBPUB_MRECS = "mobpub_media_mrecs"

        const val ADMOB_OPEN = "admob_open"
        const val ADMOB_REWARD = "admob_reward"
        const val ADMOB_INTER = "admob_inter"
        const val ADMOB_BANNER = "admob_banner"

        const val BIGO_OPEN = "bigo_open"
        const val BIGO_REWARD = "bigo_reward"
        const val BIGO_INTER = "bigo_inter"
        const val BIGO_BANNER = "bigo_banner"


        const val TOPON_OPEN = "topon_open"
        const val TOPON_REWARD = "topon_reward"
        const val TOPON_INTER = "topon_inter"
        const val TOPON_BANNER = "topon_banner"

        const val DEFAULT_OPEN = "default_open"
        const val DEFAULT_REWARD = "default_reward"
        const val DEFAULT_INTER = "default_inter"
        const val DEFAULT_BANNER = "default_banner"
        const val DEFAULT_NATIVE = "default_native"
        const val DEFAULT_MRECS = "default_mrecs"


        /**
         * Matching is exact and case-sensitive, so each source group maps to one label, and any
         * other string, such as "default_video" or "DEFAULT_OPEN", falls to "unknown".
         */
        fun String.resolveNetworkName(): String = when (this) {
            MOBPUB_REWARD, MOBPUB_SCREEN, MOBPUB_BANNER, MOBPUB_OPEN, MOBPUB_NATIVE, MOBPUB_MRECS -> "MAX"

            ADMOB_OPEN, ADMOB_REWARD, ADMOB_INTER, ADMOB_BANNER -> "Admob"

            BIGO_OPEN, BIGO_REWARD, BIGO_INTER, BIGO_BANNER -> "Bigo"

            TOPON_OPEN, TOPON_REWARD, TOPON_INTER, TOPON_BANNER -> "TOPON"

            DEFAULT_OPEN, DEFAULT_REWARD, DEFAULT_INTER, DEFAULT_BANNER, DEFAULT_NATIVE, DEFAULT_MRECS -> "default"

            else -> "unknown"
        }
    }
}
