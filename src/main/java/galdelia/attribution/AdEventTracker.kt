package galdelia.attribution

import app.util2.LogUtil
import com.anythink.core.api.ATAdInfo
import com.applovin.mediation.MaxAd
import com.google.android.gms.ads.AdValue
import com.tenjin.android.TenjinSDK
import normal.sdk.SdkCore

/**
 * Sends install, event and ad revenue data to the attribution SDK (Tenjin), keyed by the
 * galdeliaApiKey of the init config. Revenue goes in USD per impression.
 */
object AdEventTracker {
    private const val TAG = "AdEventTracker"

    private val sdk: TenjinSDK by lazy {
        TenjinSDK.getInstance(SdkCore.getContext(), SdkCore.getInitConfig().galdeliaApiKey)
    }

    fun trackInstall() {
        LogUtil.logInfo(TAG, "trackInstall")
        sdk.connect()
    }

    fun trackEvent(eventName: String) {
        LogUtil.logInfo(TAG, "trackEvent $eventName")
        sdk.eventWithName(eventName)
    }

    /**
     * AdMob reports micros; loadedAd is the AdMob ad the value belongs to.
     */
    fun trackAdRevenue(adValue: AdValue, loadedAd: Any?) {
        sdk.eventAdImpression("admob", adValue.valueMicros / 1_000_000.0, adValue.currencyCode)
    }

    fun trackAdRevenue(maxAd: MaxAd) {
        sdk.eventAdImpression("applovin", maxAd.revenue, "USD")
    }

    fun reportAdInfo(adInfo: ATAdInfo) {
        sdk.eventAdImpression("topon", adInfo.publisherRevenue ?: 0.0, "USD")
    }
}
