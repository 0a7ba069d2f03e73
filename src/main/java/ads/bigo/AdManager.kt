package ads.bigo

import android.app.Activity
import android.view.ViewGroup
import ads.tracking.RevenueReporter
import app.util2.LogUtil
import com.daldevia.base.ad.common.adListener.RewardAdCloseListener
import com.daldevia.base.ad.common.interf.AdSource
import normal.sdk.SdkCore
import sg.bigo.ads.BigoAdSdk

/**
 * Starts the Bigo SDK and holds its three ads (open, reward, interstitial) built from the ids of
 * the init config. Also tells Bigo whether its bid won a price comparison and reports its revenue.
 */
object AdManager {
    private const val TAG = "BigoAdManager"

    private var sdkInitialized = false
    private var openAd: BigoOpenAd? = null
    private var rewardAd: BigoRewardAd? = null
    private var interstitialAd: BigoInterstitialAd? = null

    /**
     * onlyOpen true creates just the open ad; the reward and interstitial ads come with a later
     * call that passes false.
     */
    @JvmStatic
    fun init(onlyOpen: Boolean) {
        if (sdkInitialized) {
            loadAds(onlyOpen)
            return
        }
        val appId = SdkCore.getInitConfig().bigoAppId
        if (appId.isBlank()) {
            LogUtil.logIfEnabled(TAG, "bigoAppId is empty, Bigo not started")
            return
        }
        BigoAdSdk.initialize(SdkCore.getContext(), appId, SdkCore.isDebugMode()) {
            sdkInitialized = true
            LogUtil.logTagged(TAG, "Bigo initializeSdk end")
            loadAds(onlyOpen)
        }
    }

    /**
     * Creates each missing ad whose slot id is set (a new ad starts its own load); an ad that
     * exists is asked to load again.
     */
    @JvmStatic
    @JvmOverloads
    fun loadAds(onlyOpen: Boolean = false) {
        if (!sdkInitialized) {
            return
        }
        val config = SdkCore.getInitConfig()
        if (openAd == null && config.bigoOpenAdId.isNotBlank()) {
            openAd = BigoOpenAd(config.bigoOpenAdId)
        } else {
            openAd?.loadAd()
        }
        if (onlyOpen) return
        if (rewardAd == null && config.bigoRewardAdId.isNotBlank()) {
            rewardAd = BigoRewardAd(config.bigoRewardAdId)
        } else {
            rewardAd?.loadAd()
        }
        if (interstitialAd == null && config.bigoInterAdId.isNotBlank()) {
            interstitialAd = BigoInterstitialAd(config.bigoInterAdId)
        } else {
            interstitialAd?.loadAd()
        }
    }

    @JvmStatic
    fun getOpenAd(): BigoOpenAd? = openAd

    @JvmStatic
    fun getRewardAd(): BigoRewardAd? = rewardAd

    @JvmStatic
    fun getInterstitialAd(): BigoInterstitialAd? = interstitialAd

    @JvmStatic
    fun isAdReady(adType: String): Boolean {
        return when (adType) {
            "open" -> openAd?.isAdReady()
            "reward" -> rewardAd?.isAdReady()
            "inter" -> interstitialAd?.isAdReady()
            else -> null
        } ?: false
    }

    /**
     * Shows the open ad inside container; other types have no in-view form here.
     */
    @JvmStatic
    fun showRewardAdInView(
        adType: String, entrance: String, listener: RewardAdCloseListener?,
        activity: Activity?, container: ViewGroup?
    ) {
        if (adType == "open") {
            openAd?.showAd(entrance, listener, activity, container)
        } else {
            listener?.adClose(false, 0)
        }
    }

    /**
     * Bigo won: the runner-up price is not known here, so Bigo's own eCPM is sent as the second price.
     */
    @JvmStatic
    fun markWinner(bigoAd: AdBidProvider?, winnerAd: AdSource?) {
        val bid = bigoAd?.bid ?: return
        bid.notifyWin(bid.price, winnerAd?.adUnitId ?: "")
        LogUtil.logInfo(TAG, "notifyWin price = ${bid.price}")
    }

    /**
     * Bigo lost to winnerAd, whose per-impression revenue is sent back as an eCPM.
     */
    @JvmStatic
    fun markLoser(bigoAd: AdBidProvider?, winnerAd: AdSource?) {
        val bid = bigoAd?.bid ?: return
        val winnerPrice = (winnerAd?.revenue ?: 0.0) * 1000
        bid.notifyLoss(winnerPrice, winnerAd?.adUnitId ?: "", LOSS_REASON_LOWER_PRICE)
        LogUtil.logInfo(TAG, "notifyLoss price = ${bid.price}, winnerPrice = $winnerPrice")
    }

    /**
     * Revenue of one Bigo impression in USD.
     */
    @JvmStatic
    fun recordRevenue(revenue: Double) {
        RevenueReporter.reportAdRevenue(RevenueReporter.PLATFORM_BIGO, "Bigo", "", "", null, revenue)
    }

    private const val LOSS_REASON_LOWER_PRICE = 1
}
