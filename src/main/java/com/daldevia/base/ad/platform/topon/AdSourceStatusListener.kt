/*
 * Logs every per-ad-source attempt, bidding result and load result that the TopOn SDK reports for
 * one interstitial, under that ad's tag. The two failure callbacks go through logIfEnabled and
 * append the error's full info, and the other callbacks go through logTagged.
 */
package com.daldevia.base.ad.platform.topon

import app.util2.LogUtil
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdSourceStatusListener
import com.anythink.core.api.AdError

/**
 * Holds the owning ad only to read its tag. TopOnInterstitialAd creates one instance lazily and
 * registers it with its ATInterstitial.
 */
class AdSourceStatusListener(private val ad: TopOnInterstitialAd) : ATAdSourceStatusListener {
    override fun onAdSourceAttempt(adInfo: ATAdInfo?) {
        LogUtil.logTagged(ad.tag, "onAdSourceAttempt adInfo = $adInfo")
    }

    override fun onAdSourceBiddingAttempt(adInfo: ATAdInfo?) {
        LogUtil.logTagged(ad.tag, "onAdSourceBiddingAttempt adInfo = $adInfo")
    }

    /**
     * A null error prints "null" in place of the full error info.
     */
    override fun onAdSourceBiddingFail(adInfo: ATAdInfo?, error: AdError?) {
        LogUtil.logIfEnabled(ad.tag, "onAdSourceBiddingFail adInfo = $adInfo, error = ${error?.fullErrorInfo}")
    }

    override fun onAdSourceBiddingFilled(adInfo: ATAdInfo?) {
        LogUtil.logTagged(ad.tag, "onAdSourceBiddingFilled adInfo = $adInfo")
    }

    override fun onAdSourceLoadFail(adInfo: ATAdInfo?, error: AdError?) {
        LogUtil.logIfEnabled(ad.tag, "onAdSourceLoadFail adInfo = $adInfo, error = ${error?.fullErrorInfo}")
    }

    override fun onAdSourceLoadFilled(adInfo: ATAdInfo?) {
        LogUtil.logTagged(ad.tag, "onAdSourceLoadFilled adInfo = $adInfo")
    }
}
