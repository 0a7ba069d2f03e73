/*
 * Loads and shows Bigo rewarded video ads, holding at most one loaded ad at a time and reporting
 * each request, load, show, click, close and revenue event. A load starts in loadAd, which is
 * gated by the remote mediation switch and the loading flag. The loader's listener then stores the
 * ad, its bid and its price, and attaches the interaction listener. Failed loads retry after
 * growing delays, and a close or display error destroys the ad and starts the next load, so the
 * slot refills itself. The entrance string is shared state that tags every report and is replaced
 * by loadAd, show and setPlacement.
 */
package ads.bigo

import android.app.Activity
import ad.analytics.AdEventReporter
import app.loading.LoadingState
import app.mediation.MediationConfigManager
import app.util2.LogUtil
import app.util2.Scheduler
import com.daldevia.base.ad.AdUtil
import com.daldevia.base.ad.common.adListener.RewardAdCloseListener
import sg.bigo.ads.api.AdBid
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.RewardAdInteractionListener
import sg.bigo.ads.api.RewardVideoAd
import sg.bigo.ads.api.RewardVideoAdLoader
import sg.bigo.ads.api.RewardVideoAdRequest
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

open class BigoRewardAd(adUnitId: String) : AdBidProvider {

    private var entrance: String = AdEventReporter.rewardEntrance
    private val adNetwork: String = "Bigo"

    private val loadState = LoadingState("applovin_bigo_reward")
    /**
     * Counts consecutive load failures and sets the retry delay; it is reset only by a load that
     * is not a retry.
     */
    private var retryCount: Double = 0.0
    private var rewarded = 0 //是否满足奖励机制 1满足 0不满足

    private var adBid: AdBid? = null

    private var rewardVideoAd: RewardVideoAd? = null
    private var adRequest: RewardVideoAdRequest = RewardVideoAdRequest.Builder()
        .withSlotId(adUnitId)
        .build()
    private var adCloseListener: RewardAdCloseListener? = null
    private var revenue: Double = 0.0

    /**
     * Attached to each newly loaded ad in onAdLoaded, so every shown ad reports through these
     * callbacks.
     */
    private var interactionListener: RewardAdInteractionListener? =
        object : RewardAdInteractionListener {
            // 广告点击回调
            override fun onAdClicked() {
                LogUtil.logInfo("applovin_bigo_reward", "onAdClicked")
                AdEventReporter.trackAdClick(entrance, getAdType(), adNetwork, null)
                AdUtil.EVENT_LISTENER.logAdEvent("Bigo", "reward", entrance)
            }

            override fun onAdImpression() {
                LogUtil.logInfo("applovin_bigo_reward", "onAdImpression")
                AdEventReporter.trackAdShow(entrance, getAdType(), adNetwork, null, getRevenue())
                // Marks the ad as on screen, which is what isLoaded reports, until onAdClosed or
                // onAdError clears it.
                loadState.showing = true
                // Bid price 5.0 (eCPM) gives 0.005 per impression, as in the other reports.
                AdEventReporter.trackAdRevenue(entrance, getAdType(), adNetwork, null, getRevenue())
                AdManager.recordRevenue(getRevenue())
                AdUtil.EVENT_LISTENER
                    .logRevenue("Bigo", "reward", entrance, getRevenue())
            }

            override fun onAdOpened() {
                LogUtil.logInfo("applovin_bigo_reward", "onAdOpened")
                loadState.showing = true
            }

            override fun onAdClosed() {
                LogUtil.logInfo("applovin_bigo_reward", "onAdClosed")
                loadState.showing = false
                AdEventReporter.trackAdClose(entrance, getAdType(), adNetwork, null)
                // Hands over the reward flag set by onAdRewarded for this ad, since onAdLoaded
                // resets it to 0 for each new ad.
                adCloseListener?.adClose(true, rewarded)
                rewardVideoAd?.destroy()
                rewardVideoAd = null
                AdUtil.EVENT_LISTENER.logEventWithFlag(
                    "Bigo", "reward", entrance,
                    rewarded > 0
                )
                // Destroying the shown ad and loading again keeps an ad ready for the next show
                // without a caller having to ask.
                loadAd()
            }

            override fun onAdError(adError: AdError) {
                LogUtil.logIfEnabled("applovin_bigo_reward", "display onAdError")
                AdEventReporter.trackAdError(entrance, getAdType(), adNetwork, null)
                loadState.showing = false
                // A display error always reports no reward, even if onAdRewarded had fired.
                adCloseListener?.adClose(false, 0)
                rewardVideoAd?.destroy()
                rewardVideoAd = null
                loadAd()
            }

            override fun onAdRewarded() {
                rewarded = 1
            }

        }

    /**
     * Built once and reused for every request with the same slot request.
     */
    private var adLoader: RewardVideoAdLoader? =
        RewardVideoAdLoader.Builder().withAdLoadListener(object : AdLoadListener<RewardVideoAd> {
            override fun onAdLoaded(rewardVideoAd: RewardVideoAd) {
                // Destroys any ad still held from an earlier load, unless the SDK hands back the
                // same instance, so only one ad stays alive.
                this@BigoRewardAd.rewardVideoAd?.takeIf { it !== rewardVideoAd }?.destroy()
                this@BigoRewardAd.rewardVideoAd = rewardVideoAd
                this@BigoRewardAd.rewardVideoAd?.setAdInteractionListener(interactionListener)
                adBid = rewardVideoAd.bid
                // The bid price is kept as eCPM; getRevenue divides it by 1000, and a missing bid
                // gives 0.
                revenue = rewardVideoAd.bid?.price ?: 0.0
                LogUtil.logInfo(
                    "applovin_bigo_reward",
                    "onAdLoaded: adNetwork:$adNetwork mRevenueEcpm:$revenue"
                )
                AdEventReporter.trackAdLoaded(entrance, getAdType(), adNetwork, null, getRevenue())
                loadState.loading = false
                rewarded = 0
            }

            override fun onError(error: AdError) {
                LogUtil.logIfEnabled(
                    "applovin_bigo_reward",
                    "onError:errorCode:${error.code} errorMsg:${error.message}"
                )
                // Delay is 2^retryCount seconds, capped at 2^7: failures 1 to 6 wait 2, 4, 8, 16,
                // 32 and 64 seconds; the 7th gives 128 s, which is over 64, so retries stop after
                // six.
                retryCount++
                loadState.loading = false
                AdEventReporter.trackAdFailed(entrance, getAdType(), "${error.code}_${error.message}")
                val retryDelay = TimeUnit.SECONDS.toMillis(
                    2.0.pow(min(7.0, retryCount)).toLong()
                )
                // 重试间隔超过 64 秒则不再重试
                if (retryDelay > TimeUnit.SECONDS.toMillis(64L)) return
                // The retry passes isRetry so the count is kept, and it can start because loading
                // was cleared above.
                Scheduler.postDelayed({ loadAd(isRetry = true) }, retryDelay)
            }

        }).build()

    /**
     * 加载广告
     */
    fun loadAd(entrance: String = this.entrance, isRetry: Boolean = false) {
        // Checked on every call, so switching the config off also stops pending retries and
        // reloads after a close.
        if (!MediationConfigManager.getConfig("Bigo", "reward").isSwitchOn) {
            LogUtil.logIfEnabled(
                "applovin_bigo_reward",
                "mediationConfig配置关闭，不请求"
            )
            return
        }
        //如果加载中，则不加载
        if (loadState.loading) {
            LogUtil.logIfEnabled("applovin_bigo_reward", "adLoading no request")
            return
        }
        //初始化加载次数
        if (!isRetry) {
            // A fresh request starts the backoff over and drops the old price; retries keep both.
            retryCount = 0.0
            revenue = 0.0
        }
        // Cleared before the request, so getBid() returns null until a new ad loads.
        adBid = null
        // Set before the SDK call so overlapping calls from show, isAdReady or close handlers
        // return early instead of stacking requests.
        loadState.loading = true
        LogUtil.logInfo("applovin_bigo_reward", "loadAd")
        this.entrance = entrance
        adLoader?.loadAd(adRequest)
        AdEventReporter.trackAdRequest(this.entrance, getAdType(), null)
    }

    /**
     * Runs after all properties above are set; the first load is deferred by scheduleLoad rather
     * than made here.
     */
    init {
        scheduleLoad()
    }


    /**
     * 展示广告
     */
    fun show(activity: Activity, entrance: String, listener: RewardAdCloseListener?) {
        this.entrance = entrance
        adCloseListener = listener
        // isShowing is true only while an unexpired ad is held. Otherwise this starts a load, and
        // the listener is told at once that no reward was given.
        if (isShowing()) {
            AdUtil.EVENT_LISTENER.logEvent("Bigo", "reward", this.entrance)
            rewardVideoAd?.show(activity)
        } else {
            loadAd(entrance)
            listener?.adClose(false, 0)
        }
    }

    /**
     * True only between an impression or open callback and the close or error callback, not when
     * an ad is merely loaded.
     */
    override fun isLoaded(): Boolean = with(loadState) {
            showing
        }

    /**
     * Returns the network name, not the slot id given to the constructor.
     */
    override fun getAdUnitId(): String {
        return adNetwork
    }

    fun scheduleLoad() {
        // 延迟广告加载
        val config = MediationConfigManager.getConfig("Bigo", "reward")
        if (config.isSwitchOn) {
            val lazyInitSecond = config.lazyInitSecond
            // 记录日志
            LogUtil.logIfEnabled(
                "applovin_bigo_reward",
                "延迟 $lazyInitSecond s加载广告"
            )
            // lazyInitSecond is in seconds, so 3 gives a 3000 ms delay before the first load.
            Scheduler.postDelayed({ loadAd() }, lazyInitSecond * 1000L)
        } else {
            LogUtil.logIfEnabled(
                "applovin_bigo_reward",
                "mediationConfig配置关闭，不请求"
            )
        }
    }

    override fun getAdType(): String = "bigo_reward"
    /**
     * When no usable ad is held, this also starts a load; the loading flag makes repeated checks
     * harmless.
     */
    override fun isAdReady(): Boolean = if (isShowing()) {
            LogUtil.logInfo("applovin_bigo_reward", "isAdReady")
            true
        } else {
            LogUtil.logIfEnabled("applovin_bigo_reward", "isAd Not Ready")
            loadAd(entrance)
            false
        }
    /**
     * False when no ad is held, since a null ad makes the comparison false, and also once the held
     * ad has expired.
     */
    override fun isShowing(): Boolean = rewardVideoAd?.isExpired == false

    override fun release() {
        // Resets revenue to the current bid price; after loadAd has cleared the bid and before the
        // next load, this gives 0.
        revenue = adBid?.price ?: 0.0
    }

    override fun getBid(): AdBid? {
        return adBid
    }

    /**
     * Discards the held ad so the next one is requested under the new entrance.
     */
    override fun setPlacement(entrance: String) {
        rewardVideoAd?.destroy()
        rewardVideoAd = null

        revenue = 0.0
        this.entrance = entrance
        LogUtil.logIfEnabled("applovin_bigo_reward", "loadAdByDestroy")
        // If a load is already running, this returns early and the slot stays empty until that
        // load finishes.
        loadAd()
    }

    override fun getRevenue(): Double {
        // Converts eCPM to revenue for one impression, for example 2.0 becomes 0.002.
        return this.revenue / 1000
    }
}
