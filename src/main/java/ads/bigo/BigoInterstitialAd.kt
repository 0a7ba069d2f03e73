/*
 * Wraps a Bigo interstitial slot: it loads an ad, keeps at most one, shows it on request and
 * reports each stage to AdEventReporter and AdUtil.EVENT_LISTENER. All requests go through loadAd,
 * which does nothing while the mediation switch is off or a load is already running. A failed load
 * retries itself with a growing delay. A close, a display error or setPlacement drops the held ad,
 * and a close or setPlacement also starts the next load. The first request is posted after the
 * configured lazy-init delay once the object is built.
 */
package ads.bigo

import android.app.Activity
import com.daldevia.base.ad.AdUtil
import com.daldevia.base.ad.common.adListener.AdCloseListener
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import app.mediation.MediationConfigManager
import kotlin.math.min
import ad.analytics.AdEventReporter
import sg.bigo.ads.api.AdBid
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdInteractionListener
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.InterstitialAd
import sg.bigo.ads.api.InterstitialAdLoader
import sg.bigo.ads.api.InterstitialAdRequest
import app.loading.LoadingState
import app.util2.LogUtil
import app.util2.Scheduler

class BigoInterstitialAd(private val adUnitId: String) : AdBidProvider {
    /**
     * Counts load failures in a row for the backoff. It is a Double to suit the pow and min math,
     * and only a non-retry loadAd resets it.
     */
    private var mRetryCount = 0.0
    private var closeListener: AdCloseListener? = null
    private var loadState: LoadingState? = null
    private var interAd: InterstitialAd? = null
    private var mBid: AdBid? = null
    private var revenueEcpm = 0.0
    private var mAdRequest: InterstitialAdRequest? = null
    private var mAdLoader: InterstitialAdLoader? = null
    /**
     * Placement name used by every report. loadAd, showAd and setPlacement overwrite it, so
     * callbacks report whatever value is current when they fire.
     */
    private var entrance: String = AdEventReporter.interEntrance
    private val adNetwork: String = "Bigo"

    val slotId: String get() = adUnitId

    init {
        loadState = LoadingState(AD_LOG_TAG)
        mAdRequest =
            InterstitialAdRequest.Builder().withSlotId(adUnitId).build()
        mAdLoader = InterstitialAdLoader.Builder()
            .withAdLoadListener(object : AdLoadListener<InterstitialAd> {
                override fun onAdLoaded(ad: InterstitialAd) {
                    ad.setAdInteractionListener(interactionListener)
                    // Destroys an earlier ad only if it is a different object, so the new ad
                    // replaces it without destroying the ad that was just delivered.
                    interAd?.takeIf { it !== ad }?.destroy()
                    interAd = ad
                    mBid = ad.bid
                    revenueEcpm = mBid?.price ?: 0.0
                    LogUtil.logInfo(
                        AD_LOG_TAG,
                        "onAdLoaded: adNetwork:" + adNetwork + " mRevenueEcpm:" + revenueEcpm
                    )
                    // Clearing the flag lets the next loadAd pass the in-flight guard.
                    loadState?.loading = false

                    // 数据上报
                    AdEventReporter.trackAdLoaded(entrance, getAdType(), adNetwork, null, getRevenue())
                }

                override fun onError(error: AdError) {
                    loadState?.loading = false
                    LogUtil.logIfEnabled(
                        AD_LOG_TAG,
                        "onError:errorCode:" + error.getCode() + " errorMsg:" + error.message
                    )
                    mRetryCount++
                    // 数据上报
                    AdEventReporter.trackAdFailed(entrance, getAdType(), error.code.toString() + "_" + error.message)
                    // Exponential backoff: retry after 2^n seconds, give up once the delay passes the cap
                    val delay = TimeUnit.SECONDS.toMillis(
                        2.0.pow(
                            min(7.0, mRetryCount)
                                .toDouble()
                        ).toLong()
                    )
                    // With the exponent capped at 7, failures 1 to 6 wait 2, 4, 8, 16, 32 and 64
                    // s. Failure 7 gives 128 s, which is over 64 000 ms, so retries stop until a
                    // non-retry loadAd resets the count.
                    if (delay > 64 * 1000) {
                        return
                    }
                    Scheduler.postDelayed({
                        loadAd(isRetry = true)
                    }, delay)
                }
            }).build()
        // The first load is deferred through the scheduler, so it runs after construction has
        // finished.
        scheduleInitialLoad()
    }

    fun loadAd(entrance: String = this.entrance, isRetry: Boolean = false) {
        // 检查配置是否开启
        val mediationConfig = MediationConfigManager.getConfig(
            "Bigo",
            "inter"
        )
        if (!mediationConfig.isSwitchOn) {
            LogUtil.logIfEnabled(AD_LOG_TAG, "mediationConfig配置关闭，不请求")
            return
        }
        // One request at a time: a backoff retry or any other call that arrives while a load is
        // running is dropped, not queued.
        if (loadState?.loading == true) {
            LogUtil.logIfEnabled(AD_LOG_TAG, "adLoading no request")
            return
        }

        // A retry keeps the failure count so each delay doubles; a fresh call clears the count,
        // the bid and the price, so a later release or getRevenue reads nothing from the earlier
        // ad.
        if (!isRetry) {
            mRetryCount = 0.0
            mBid = null
            revenueEcpm = 0.0
        }

        loadState?.loading = true
        LogUtil.logInfo(AD_LOG_TAG, "loadAd")
        // The entrance is stored before the request and its report, so the load callbacks report
        // under it unless something changes it first.
        this.entrance = entrance
        mAdLoader?.loadAd(mAdRequest)

        AdEventReporter.trackAdRequest(this.entrance, getAdType(), null)
    }

    /**
     * Kotlin initializes this property after the init block above. That is safe only because it is
     * read from SDK callbacks, which arrive after construction.
     */
    private val interactionListener = object : AdInteractionListener {
        override fun onAdClicked() {
            LogUtil.logInfo(AD_LOG_TAG, "onAdClicked")
            AdEventReporter.trackAdClick(entrance, getAdType(), adNetwork, null)
            AdUtil.EVENT_LISTENER.logAdEvent(adNetwork, "inter", entrance)

        }

        override fun onAdError(error: AdError) {
            LogUtil.logIfEnabled(AD_LOG_TAG, "display onAdError")
            // The failed ad is destroyed, but no reload starts here; the next request comes from
            // showAd, isAdReady or setPlacement.
            loadState?.loading = false
            AdEventReporter.trackAdError(entrance, getAdType(), adNetwork, null)
            interAd?.destroy()
            interAd = null
        }



        override fun onAdImpression() {
            LogUtil.logInfo(AD_LOG_TAG, "onAdImpression")
            loadState?.showing = true
            AdEventReporter.trackAdShow(
                entrance,
                getAdType(),
                adNetwork,
                null,
                getRevenue()
            )
            // The reported value is the per-impression revenue, so a price of 2.5 reports
            // 2.5 / 1000 = 0.0025, as getRevenue gives.
            AdEventReporter.trackAdRevenue(
                entrance,
                getAdType(),
                adNetwork,
                null,
                getRevenue()
            )
            AdManager.recordRevenue(getRevenue())
            AdUtil.EVENT_LISTENER.logRevenue(adNetwork, "inter", entrance, getRevenue())
        }

        override fun onAdClosed() {
            LogUtil.logInfo(AD_LOG_TAG, "onAdClosed")
            loadState?.showing = false
            // 数据上报 关闭广告
            AdEventReporter.trackAdClose(
                entrance,
                getAdType(),
                adNetwork,
                null
            )
            // True tells the caller an ad was shown, while showAd's fallback passes false.
            closeListener?.let { it.adClose(true) }
            AdUtil.EVENT_LISTENER.logEventWithFlag(adNetwork, "inter", entrance, false)
            interAd?.destroy()
            interAd = null
            // Preloads the next ad under the same entrance once the shown one is destroyed.
            loadAd()
        }

        override fun onAdOpened() {
            loadState?.showing = true
            LogUtil.logInfo(AD_LOG_TAG, "onAdOpened")
        }
    }

    fun showAd(
        activity: Activity,
        entrance: String,
        closeListener: AdCloseListener?
    ) {
        this.entrance = entrance
        this.closeListener = closeListener
        // True only while an unexpired ad is held; otherwise this call starts a load instead of
        // showing, and the listener is told at once that nothing was shown.
        if (isShowing()) {
            AdUtil.EVENT_LISTENER.logEvent(adNetwork, "inter", entrance)
            interAd?.let { it.show(activity) }
        } else {
            loadAd(entrance)
            closeListener?.adClose(false)
        }
    }

    override fun getAdUnitId(): String {
        return adNetwork
    }

    /**
     * Resets the price from the held bid, which is null after a fresh loadAd, so the price becomes
     * 0.
     */
    override fun release() {
        revenueEcpm = mBid?.price ?: 0.0
    }

    override fun getAdType(): String = "bigo_inter"
    override fun isAdReady(): Boolean {
        // Checking readiness has a side effect: when no usable ad is held, it starts a load and
        // returns false at once.
        return if (isShowing()) {
            true
        } else {
            loadAd()
            false
        }
    }

    /**
     * True when an ad is held that the SDK does not report as expired.
     */
    override fun isShowing(): Boolean = interAd is InterstitialAd && !interAd!!.isExpired
    override fun isLoaded(): Boolean = loadState?.showing == true
    override fun getRevenue(): Double = revenueEcpm / 1000
    override fun getBid(): AdBid? = mBid
    /**
     * Drops the current ad and bid before reloading, so nothing loaded under the old entrance can
     * be shown or priced under the new one.
     */
    override fun setPlacement(entrance: String) {
        interAd?.let { it.destroy() }
        interAd = null
        mBid = null
        revenueEcpm = 0.0
        this.entrance = entrance
        LogUtil.logIfEnabled(AD_LOG_TAG, "loadAdByDestroy")
        loadAd()

    }

    fun scheduleInitialLoad() {
        // 检查配置是否开启
        val mediationConfig = MediationConfigManager.getConfig(
            "Bigo",
            "inter"
        )
        if (mediationConfig.isSwitchOn) {
            // lazyInitSecond is read as seconds, so 3 gives a post delayed by 3000 ms.
            val delay = mediationConfig.lazyInitSecond
            LogUtil.logIfEnabled(AD_LOG_TAG, "延迟 $delay s加载广告")
            Scheduler.postDelayed({
                loadAd(entrance)
            }, delay * 1000L)
        } else {
            LogUtil.logIfEnabled(AD_LOG_TAG, "mediationConfig配置关闭，不请求")
        }
    }

    private companion object {
        const val AD_LOG_TAG = "applovin_bigo_inter"
    }

}
