/*
 * Forwards the full-screen events of a shown interstitial to the AdMobInterstitial that owns it,
 * logging each one. On dismissal it reports the close and then calls onResume with the current
 * activity, so a new ad is requested after every close. A show failure only reports the error, and
 * the showed event only logs. Impressions carry the ad source id that the controller read when the
 * ad loaded.
 */
package com.daldevia.base.ad.platform.admob

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import normal.sdk.SdkCore
import app.util2.LogUtil

class InterstitialContentCallback(private val adCallback: AdMobInterstitial) : FullScreenContentCallback() {
    /**
     * AdMob 广告 SDK 会在广告展示失败的时候调用此回调。
     * @param adError 广告展示错误时的具体细节。
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        LogUtil.logIfEnabled(adCallback.tag, "onAdFailedToShowFullScreenContent error = $adError")
        // A show failure is routed to onAdShowFailed on the controller.
        adCallback.onAdShowFailed(adError.message)
    }

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        LogUtil.logTagged(adCallback.tag,"onAdDismissedFullScreenContent")
        adCallback.onAdClose()
        // Runs after onAdClose, so the close is reported before the next request starts.
        adCallback.onResume(SdkCore.getCurrentActivity())
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        LogUtil.logTagged(adCallback.tag,"onAdShowedFullScreenContent")
    }

    override fun onAdImpression() {
        super.onAdImpression()
        LogUtil.logTagged(adCallback.tag,"onAdImpression")
        // thirdPartyAdId returns the adSource set in onAdLoaded, or null if the response had no
        // loaded adapter info.
        adCallback.onAdImpression(adCallback.thirdPartyAdId())
    }

    override fun onAdClicked() {
        super.onAdClicked()
        LogUtil.logTagged(adCallback.tag,"onAdClicked")
        adCallback.onAdClick()
    }
}
