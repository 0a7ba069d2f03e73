package loading

import com.daldevia.base.ad.common.interf.AdTimingPolicy

/**
 * How AdUtil waits for an ad: whether it shows its loading dialog, how long it waits, whether
 * the dialog may be cancelled, and whether the ad may still be shown when it is ready.
 */
abstract class LoadingCallback : AdTimingPolicy {
    open fun isShowing(): Boolean = true

    open fun getTimeout(): Long = 5000

    open fun isCancelable(): Boolean = true

    open fun isReady(): Boolean = true

    override fun getLoadTime(): Long = getTimeout()

    override fun getLastShowTime(): Long = 1000

    override fun isFrequencyLimited(): Boolean = !isShowing()

    override fun canShow(): Boolean = isReady()

    override fun recordShow() {}

    // AdUtil waits (dialog, timeout) for an ad not ready yet only while this is true: so while
    // the caller still wants the ad.
    override fun isExpired(): Boolean = isReady()
}
