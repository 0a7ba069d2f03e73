/*
 * Wraps a Bigo splash slot used as an app-open ad: it loads a SplashAd tagged with the app name,
 * shows it inside a caller-supplied ViewGroup and reports each stage. Load results are passed to
 * OpenAdManager and to the optional adStatusListener. Failed loads retry with a backoff that stops
 * sooner than the interstitial's. When the ad is skipped or finishes, handleAdClose destroys it,
 * empties the container, notifies the listener and starts the next load through setPlacement. The
 * first request is posted after the configured lazy-init delay.
 */
package ads.bigo

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.daldevia.base.ad.AdUtil
import com.daldevia.base.ad.common.adListener.RewardAdCloseListener
import com.daldevia.base.ad.common.interf.AdStateStore
import com.daldevia.base.ad.openad.OpenAdManager
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import app.activity.ActivityHolder
import app.mediation.MediationConfigManager
import kotlin.math.min
import ad.analytics.AdEventReporter
import normal.sdk.SdkCore
import sg.bigo.ads.api.AdBid
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.SplashAd
import sg.bigo.ads.api.SplashAdInteractionListener
import sg.bigo.ads.api.SplashAdLoader
import sg.bigo.ads.api.SplashAdRequest
import app.loading.LoadingState
import app.util2.AppUtils
import app.util2.LogUtil
import app.util2.Scheduler

class BigoOpenAd(adUnitId: String) : AdBidProvider {

    private var retryCount = 0.0
    private var rewardListener: RewardAdCloseListener? = null
    private var loadState: LoadingState? = null
    private var splashAd: SplashAd? = null
    private var bid: AdBid? = null
    private var revenueEcpm = 0.0
    private var adRequest: SplashAdRequest? = null
    private var adLoader: SplashAdLoader? = null
    /**
     * Optional sink for per-network state: enabled or disabled after each load, rewarded or not
     * after an impression or a display error, and cache cleared on close.
     */
    var adStatusListener: AdStateStore? = null
    private val adNetwork = "Bigo"
    private var entrance = AdEventReporter.openEntrance
    /**
     * Set by showAd and emptied and cleared by releaseAd, so views added to it during one show are
     * removed when that show ends.
     */
    private var adContainer: ViewGroup? = null

    init {
        loadState = LoadingState(AD_LOG_TAG)
        adRequest = SplashAdRequest.Builder()
            .withSlotId(adUnitId)
            .withAppName(AppUtils.getAppName(SdkCore.getContext()))
            .build()
        adLoader = SplashAdLoader.Builder().withAdLoadListener(object :
            AdLoadListener<SplashAd> {
            override fun onAdLoaded(splashAd: SplashAd) {
                bid = splashAd.bid
                revenueEcpm = bid?.price ?: 0.0
                loadState?.loading = false
                LogUtil.logInfo(
                    AD_LOG_TAG,
                    "onAdLoaded: adNetwork:" + adNetwork + ", mRevenueEcpm = " + revenueEcpm
                )
                splashAd.setAdInteractionListener(interactionListener)
                // Destroys a previously held splash only if it is a different object, then keeps
                // the new one.
                this@BigoOpenAd.splashAd?.takeIf { it !== splashAd }?.destroy()
                this@BigoOpenAd.splashAd = splashAd
                // OpenAdManager learns the load outcome under this class's log tag, with true here
                // and false in onError.
                OpenAdManager.getInstance().hasLoadAdEnd(AD_LOG_TAG, true)
                adStatusListener?.setAdEnabled(adNetwork, true)
                AdEventReporter.trackAdLoaded(
                    entrance,
                    getAdType(),
                    adNetwork,
                    null,
                    getRevenue()
                )
            }

            override fun onError(adError: AdError) {
                loadState?.loading = false
                LogUtil.logIfEnabled(
                    AD_LOG_TAG,
                    "onAdLoadFailed:errorCode:" + adError.code
                )
                AdEventReporter.trackAdFailed(
                    entrance,
                    getAdType(),
                    adError.code.toString() + "_" + adError.message
                )
                OpenAdManager.getInstance().hasLoadAdEnd(AD_LOG_TAG, false)
                adStatusListener?.setAdEnabled(adNetwork, false)
                retryCount++
                // Exponential backoff: retry after 2^n seconds, give up once the delay passes the cap
                val delay: Long = TimeUnit.SECONDS.toMillis(
                    2.0.pow(
                        min(5.0, retryCount)
                            .toDouble()
                    ).toLong()
                )
                // With the exponent capped at 5, failures 1 to 4 wait 2, 4, 8 and 16 s. Failure 5
                // gives 32 s, which is over 16 000 ms, so retries stop until a non-retry loadAd.
                if (delay > 16 * 1000L) {
                    return
                }
                Scheduler.postDelayed({
                    loadAd(isRetry = true)
                }, delay)
            }
        }).build()
        scheduleInitialLoad()
    }


    private val interactionListener: SplashAdInteractionListener =
        object : SplashAdInteractionListener {
            override fun onAdClicked() {
                LogUtil.logInfo(AD_LOG_TAG, "onAdClicked")
                AdEventReporter.trackAdClick(
                    entrance,
                    getAdType(),
                    adNetwork,
                    null
                )
                AdUtil.EVENT_LISTENER.logAdEvent(adNetwork, "open", entrance)
            }

            override fun onAdClosed() {
                LogUtil.logInfo(AD_LOG_TAG, "onAdClosed")
                // Only resets the loading state; destroying the ad and reloading happen in
                // handleAdClose, reached from onAdSkipped or onAdFinished.
                loadState?.resetLoading()
                AdUtil.EVENT_LISTENER.logEventWithFlag(adNetwork, "open", entrance, false)
            }

            override fun onAdOpened() {
                LogUtil.logInfo(AD_LOG_TAG, "onAdOpened")
            }

            override fun onAdError(adError: AdError) {
                LogUtil.logInfo(
                    AD_LOG_TAG,
                    "onAdError:" + adError.code + " msg:" + adError.message
                )
                // The flag is cleared first so the following loadAd is not turned away by the
                // in-flight guard.
                loadState?.loading = false
                loadAd()
                adStatusListener?.setUserRewarded(adNetwork, false)
                // 数据上报
                AdEventReporter.trackAdError(
                    entrance,
                    getAdType(),
                    adNetwork,
                    null
                )
                // The caller is told nothing was shown, with a reward amount of 0.
                rewardListener?.adClose(false, 0)
            }

            override fun onAdImpression() {
                LogUtil.logInfo(AD_LOG_TAG, "onAdImpression")
                loadState?.showing = true
                adStatusListener?.setUserRewarded(adNetwork, true)
                // 数据上报
                AdEventReporter.trackAdShow(
                    entrance,
                    getAdType(),
                    adNetwork,
                    null,
                    getRevenue()
                )
                // The reported value is the per-impression revenue, so 1.2 gives 0.0012, as
                // getRevenue gives.
                AdEventReporter.trackAdRevenue(
                    entrance,
                    getAdType(),
                    adNetwork,
                    null,
                    getRevenue()
                )

                AdManager.recordRevenue(getRevenue())
                AdUtil.EVENT_LISTENER.logRevenue(adNetwork, "open", entrance, getRevenue())
            }

            override fun onAdSkipped() {
                LogUtil.logInfo(AD_LOG_TAG, "onAdSkipped")
                handleAdClose()
            }

            override fun onAdFinished() {
                LogUtil.logInfo(AD_LOG_TAG, "onAdFinished")
                handleAdClose()
            }

        }


    fun loadAd(entrance: String = this.entrance, isRetry: Boolean = false) {
        // 检查配置是否开启
        val mediationConfig = MediationConfigManager.getConfig(
            "Bigo",
            "open"
        )
        if (!mediationConfig.isSwitchOn) {
            LogUtil.logIfEnabled(AD_LOG_TAG, "mediationConfig配置关闭，不请求")
            return
        }
        LogUtil.logInfo(AD_LOG_TAG, "--loadAd--")
        // This reset runs before the in-flight check, so a fresh call clears the retry count and
        // price even when it then returns because a load is running.
        if (!isRetry) {
            retryCount = 0.0
            revenueEcpm = 0.0
        }
        if (loadState?.loading == true) {
            return
        }
        // The bid is cleared only once a request really goes out, and showing is reset with it, so
        // isLoaded is false until the next impression.
        bid = null
        loadState?.loading = true
        loadState?.showing = false
        LogUtil.logInfo(AD_LOG_TAG, "loadAd")
        AdEventReporter.trackAdRequest(this.entrance, getAdType(), adNetwork)

        adLoader?.loadAd(adRequest)
    }

    private fun handleAdClose() {
        // releaseAd runs first so the splash is destroyed and the container emptied before the
        // caller hears of the close. setPlacement then finds no ad to destroy and only reloads.
        releaseAd()
        rewardListener?.adClose(true, 0)
        loadState?.resetLoading()
        adStatusListener?.clearAdCache(adNetwork)
        OpenAdManager.getInstance().closeOpenAd(AD_LOG_TAG)
        // 加载下一次广告
        setPlacement(entrance)
        AdEventReporter.trackAdClose(
            entrance,
            getAdType(),
            adNetwork,
            null
        )
    }

    /**
     * Builds a RelativeLayout that fills its parent and adds it to the given group when there is
     * one. The layout is returned either way and is not stored in this object's adContainer.
     */
    fun createContainer(activity: Context?, adContainer: ViewGroup?): ViewGroup {
        val layoutParams: ViewGroup.LayoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        val container = RelativeLayout(activity)
        container.layoutParams = layoutParams
        adContainer?.addView(container)
        return container
    }


    fun releaseAd() {
        splashAd?.destroy()
        splashAd = null
        adContainer?.removeAllViews()
        adContainer = null
    }

    fun showAd(
        entrance: String, rewardListener: RewardAdCloseListener?,
        openAdActivity: Activity?,
        adContainer: ViewGroup?
    ) {
        this.entrance = entrance
        this.rewardListener = rewardListener
        this.adContainer = adContainer
        // A missing or expired ad starts a load, and this call returns without showing after
        // telling the listener that no ad was shown.
        if (!isAdReady()) {
            rewardListener?.adClose(false, 0)
            return
        }
        // The passed activity wins, with ActivityHolder's current activity as fallback. It is only
        // checked for presence; the splash is drawn into the container, not the activity.
        val currentActivity: Activity? = openAdActivity ?: ActivityHolder.getInstance().activity
        var hasFindActivity = currentActivity != null
        // This return and the null-container one below leave without calling rewardListener,
        // unlike the not-ready path above.
        if (!hasFindActivity) {
            LogUtil.logTagged(AD_LOG_TAG, "showAd error: activity is null")
            return
        }
        if (this.adContainer == null) {
            LogUtil.logIfEnabled(AD_LOG_TAG, "showAd error: adContainer is null")
            return
        }
        loadState?.showing = true
        AdUtil.EVENT_LISTENER.logEvent(adNetwork, "open", entrance)
        // The parameter is non-null here because this.adContainer was just set from it and
        // checked.
        splashAd?.showInAdContainer(adContainer!!)
    }

    override fun getAdUnitId(): String {
        return adNetwork
    }

    fun scheduleInitialLoad() {
        // 检查配置是否开启
        val mediationConfig = MediationConfigManager.getConfig(
                "Bigo",
            "open"
        )
        if (mediationConfig.isSwitchOn) {
            // lazyInitSecond is in seconds and is converted to milliseconds for the post.
            val delay = mediationConfig.lazyInitSecond
            LogUtil.logIfEnabled(AD_LOG_TAG, "延迟 $delay s加载广告")
            Scheduler.postDelayed({
                loadAd()
            }, delay * 1000L)
        } else {
            LogUtil.logIfEnabled(AD_LOG_TAG, "mediationConfig配置关闭，不请求")
        }
    }

    override fun release() {
        // Resets the price from the held bid, which loadAd clears when it sends a request, so the
        // result is 0 at that point.
        revenueEcpm = bid?.price ?: 0.0
    }

    override fun getAdType(): String = "bigo_open"

    override fun isAdReady(): Boolean {
        return if (isShowing()) {
            true
        } else {
            loadAd()
            false
        }
    }

    override fun isShowing(): Boolean {
        // True when a splash is held that the SDK does not report as expired. isAdReady and showAd
        // rely on this.
        return splashAd is SplashAd && !splashAd!!.isExpired
    }

    /**
     * Mirrors the showing flag that showAd and onAdImpression set and that loadAd clears.
     */
    override fun isLoaded(): Boolean = loadState?.showing == true

    override fun getRevenue(): Double = revenueEcpm / 1000

    override fun getBid(): AdBid? = bid


    /**
     * The bid is left as it is here; loadAd clears it only if the request is actually sent.
     */
    override fun setPlacement(entrance: String) {
        splashAd?.let { it.destroy() }
        splashAd = null
        revenueEcpm = 0.0
        this.entrance = entrance
        LogUtil.logIfEnabled(AD_LOG_TAG, "loadAdByDestroy")
        loadAd()
    }

    private companion object {
        const val AD_LOG_TAG = "applovin_bigo_open"
    }
}
