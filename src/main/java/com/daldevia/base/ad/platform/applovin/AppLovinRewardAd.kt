/*
 * Wraps one AppLovin MAX rewarded ad unit: it builds the MaxRewardedAd for the current activity,
 * loads it either after a config-driven delay or at once, shows it, and reloads after each close
 * or failure. A single listener object receives the SDK callbacks and updates the shared fields
 * that the load, show and query methods read. These fields are ad, adNetwork, thirdPartyAdId,
 * revenue, retryCount and loadingState. Loads are gated by the mediation config switch and by
 * loadingState.loading, so overlapping requests are dropped. Failed loads retry with exponential
 * backoff.
 */
package com.daldevia.base.ad.platform.applovin

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.daldevia.base.ad.AdUtil
import com.daldevia.base.ad.common.adListener.RewardAdCloseListener
import com.daldevia.base.ad.common.interf.AdSource
import normal.sdk.SdkCore
import app.loading.LoadingState
import app.mediation.MediationConfigManager
import prefs.PrefsManager
import app.device.DeviceUtil
import ad.analytics.AdEventReporter
import app.util2.LogUtil
import app.util2.Scheduler
import kotlin.math.min
import java.util.concurrent.TimeUnit
import kotlin.math.pow

/**
 * AppLovin MAX 激励视频广告
 */
class AppLovinRewardAd(private val adUnitId: String) : AdSource {

    /**
     * Placement name attached to every reported event. loadAd, showAd and setPlacement overwrite
     * it, so callbacks report the most recent entrance.
     */
    private var entrance = AdEventReporter.rewardEntrance

    override fun isLoaded(): Boolean {
       // Reads the showing flag, which showAd and onAdDisplayed set to true.
       return loadingState?.showing == true
    }

    override fun getAdUnitId(): String {
        // Gives the normalized network name of the last loaded ad. It is empty before onAdLoaded
        // runs and after loadAd or setPlacement clears it.
        return adNetwork ?: ""
    }

    override fun getAdType(): String {
        return "mobpub_media_reward"
    }

    override fun getRevenue(): Double {
        return revenue
    }

    private var ad: MaxAd? = null
    private var loadingState: LoadingState? = null
    private var rewardedAd: MaxRewardedAd? = null
    private var adNetwork: String? = null

    /**
     * 广告价值
     */
    private var revenue: Double = 0.0

    //    创建 MaxRewardedAdListener 实例
    private var adListener: MaxRewardedAdListener? = null


    /**
     * Consecutive load failures since the last success or the last fresh request. It is a Double
     * so it can go straight into pow.
     */
    private var retryCount: Double = 0.0

    /**
     * Set by showAd. Each callback that invokes it nulls it right after, so one show produces at
     * most one adClose.
     */
    private var closeListener: RewardAdCloseListener? = null

    private var thirdPartyAdId: String? = null


    init {
        // Construction builds the SDK object and schedules the first, delayed load.
        createAd()
    }


    fun createAd(startProcess: Boolean = false) {
        // A new LoadingState on every call, so recreation drops any loading or showing flags from
        // before.
        loadingState = LoadingState("applovin_reward")

        //        创建 MaxRewardedAdListener 实例
        adListener = adListener ?: object : MaxRewardedAdListener {
            /**
             * 广告加载成功
             */
            override fun onAdLoaded(ad: MaxAd) {
                this@AppLovinRewardAd.ad = ad
                adNetwork = ApplovinAdUtil.normalizeNetworkName(ad.networkName)
                thirdPartyAdId = ApplovinAdUtil.describeAd(ad)
                revenue = ad.revenue

                AdEventReporter.trackAdLoaded(
                    entrance,
                    getAdType(),
                    adNetwork,
                    thirdPartyAdId,
                    getRevenue()
                )
                LogUtil.logInfo(
                    "applovin_reward",
                    "onAdLoaded: " +
                            "adNetwork:$adNetwork; " +
                            "thirdPartyAdId:$thirdPartyAdId; " +
                            "revenue:$revenue"
                )
                // Success resets the backoff and per-ad reward state, and clears loading so the
                // next loadAd is allowed through.
                retryCount = 0.0
                rewardCount = 0
                mRewardedVideoCompleted = false
                loadingState?.resetLoading()
            }

            /**
             * 广告点击
             */
            override fun onAdClicked(ad: MaxAd) {
                LogUtil.logIfEnabled("applovin_reward", "onAdClicked")

                AdEventReporter.trackAdClick(entrance, getAdType(), adNetwork, thirdPartyAdId)

                AdUtil.EVENT_LISTENER.logAdEvent("MAX", "reward", entrance)
            }

            /**
             * 当MaxRewardedAd无法显示已加载的广告时触发。MaxError参数包含有关发生的广告显示错误的详细信息。
             */
            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                LogUtil.logIfEnabled(
                    "applovin_reward",
                    "onAdDisplayFailed:error:$error $ad"
                )
                AdEventReporter.trackAdError(entrance, getAdType(), adNetwork, thirdPartyAdId)
                // A display failure tells the caller there is no reward (false, 0), then starts a
                // new load.
                closeListener?.adClose(false, 0)
                closeListener = null
                loadingState?.resetLoading()
                loadAd()
            }

            /**
             * 当广告被关闭或它后面的潜在弹出消失时调用。
             */
            override fun onAdHidden(ad: MaxAd) {
                LogUtil.logTagged(
                    "applovin_reward",
                    "onRewardedVideoAdClosed:rewardCount:${rewardCount}"
                )
                AdEventReporter.trackAdClose(entrance, getAdType(), adNetwork, thirdPartyAdId)
                // Passes 1 if onUserRewarded fired for this ad, else 0, so the caller decides
                // whether to grant.
                closeListener?.adClose(true, rewardCount)
                closeListener = null
                loadingState?.resetLoading()
                // Clearing ad lets scheduleLoadAd request again.
                this@AppLovinRewardAd.ad = null
                AdUtil.EVENT_LISTENER.logEventWithFlag("MAX", "reward", entrance, (rewardCount>0))
                loadAd()
            }

            /**
             * 当广告无法加载视频时，触发。
             */
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                LogUtil.logIfEnabled(
                    "applovin_reward",
                    "onAdLoadFailed:error:$error"
                )

                // Reason is "code_message": code 204 with message "No Fill" becomes "204_No Fill".
                AdEventReporter.trackAdFailed(entrance, getAdType(),  error.code.toString()+"_"+error.message)

                loadingState?.resetLoading()
                // A caller waiting on a show that triggered this load gets a no-reward close.
                closeListener?.adClose(false, 0)
                closeListener = null
                retryCount++
                if (retryCount >= 8) {
                    return
                }
                // 按失败次数指数递增延迟后重新加载
                val delayMillis = TimeUnit.SECONDS.toMillis(2.0.pow(
                    min(6.0, retryCount)).toLong()
                )
                Scheduler.postDelayed({
                    // keepRetry keeps retryCount, so the backoff keeps growing.
                    this@AppLovinRewardAd.loadAd(keepRetry = true)
                }, delayMillis)
            }

            /**
             * 当广告视频被用户查看时调用。注意：这不一定意味着完全的观看次数
             */
            fun onRewardedVideoStarted(ad: MaxAd) {
                LogUtil.logIfEnabled("applovin_reward", "onRewardedVideoStarted:")
                mRewardedVideoCompleted = false


            }

            /**
             * 当广告视频播放完成时，调用。
             */
            fun onRewardedVideoCompleted(ad: MaxAd) {
                LogUtil.logIfEnabled("applovin_reward", "onRewardedVideoCompleted:")
                mRewardedVideoCompleted = true
            }

            /**
             * 当用户应获得奖励时调用。
             */
            override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
                LogUtil.logIfEnabled(
                    "applovin_reward",
                    "onUserRewarded: amount:" + reward.amount
                )
                // Set to 1 whatever the reward amount. onAdLoaded resets it to 0 for the next ad.
                rewardCount = 1
            }

            // Lives in the listener object, which outlives recreations of the SDK ad.
            private var rewardCount: Int = 0
            private var mRewardedVideoCompleted: Boolean = false

            /**
             * 广告显示
             */
            override fun onAdDisplayed(ad: MaxAd) {
                LogUtil.logIfEnabled(
                    "applovin_reward",
                    "onAdDisplayed:" +
                            "$adNetwork mRevenue:$revenue"
                )

                AdEventReporter.trackAdShow(entrance, getAdType(), adNetwork, thirdPartyAdId, ad.revenue)

                // Revenue is taken from the displayed ad instance passed in, not from the cached
                // field.
                ApplovinAdUtil.reportAdRevenue(ad)
                PrefsManager.getInstance().recordAdShown()
                loadingState?.showing = true
                AdUtil.EVENT_LISTENER.logRevenue("MAX", "reward", entrance, ad.revenue)

            }
        }

        // Without a current activity the method stops here. No SDK ad is created and no load is
        // scheduled.
        val adContext = SdkCore.getCurrentActivity() ?: return

        rewardedAd = MaxRewardedAd.getInstance(adUnitId, adContext)
        //      设置上述定义的MaxrewardeDADATSlistener作为要通知的监听器MaxRewardedAD发生的事件
        rewardedAd?.setListener(adListener)
        // setPlacement passes true to load at once; construction defers through scheduleLoadAd.
        if (startProcess) {
            loadAd(entrance, false)
        } else {
            scheduleLoadAd()
        }
    }

    /**
     * 获取广告
     */
    fun loadAd(entrance: String = this.entrance, keepRetry: Boolean = false) {
        // The config switch is checked on every call, so turning it off stops retries and reloads
        // too.
        val mediationConfig = MediationConfigManager.getConfig("MAX", "reward")
        if (!mediationConfig.isSwitchOn) {
            LogUtil.logIfEnabled("applovin_reward", "mediationConfig配置关闭，不请求")
            return
        }

        // Drops the request while one is in flight. Load callbacks clear the flag through
        // resetLoading.
        if (loadingState?.loading == true) {
            LogUtil.logIfEnabled("applovin_reward", "adLoading no request")
            return
        }
        // Only the retry scheduled in onAdLoadFailed passes keepRetry. Any other call resets the
        // backoff.
        if (!keepRetry) {
            retryCount = 0.0
        }

        // Clears the previous ad's data, so getRevenue and getAdUnitId report nothing until
        // onAdLoaded.
        ad = null
        revenue = 0.0
        loadingState?.loading = true
        adNetwork = null
        LogUtil.logInfo("applovin_reward", "loadAd adId:$adUnitId")
        this.entrance = entrance
        AdEventReporter.trackAdRequest(entrance, getAdType(), null)
        rewardedAd?.loadAd()
    }


    fun showAd(
        context: Activity?,
        entrance: String,
        listener: RewardAdCloseListener?
    ): Boolean {
        this.entrance = entrance
        closeListener = listener
        if (isAdReady()) {
            AdUtil.EVENT_LISTENER.logEvent("MAX", "reward", this.entrance)
            // The first argument, used as the SDK placement, is the days-since-first-open count as
            // text.
            rewardedAd?.showAd(DeviceUtil.getDaysSinceFirstOpen().toString(), context)
            // Marks showing before onAdDisplayed arrives.
            loadingState?.showing = true
            return true
        } else {
            // isAdReady has already requested a load, so this call is usually dropped by the
            // loading guard. The listener stays set, so a later load failure calls it with (false,
            // 0).
            loadAd(entrance, false)
            return false
        }
    }


    override fun isShowing(): Boolean {
        // Returns the SDK's readiness of a loaded ad.
        return rewardedAd?.isReady ?: false
    }

    override fun isAdReady(): Boolean {
        // Querying readiness has a side effect: it starts a load when no ad is ready.
        return isShowing().also { if (!it) loadAd() }
    }

    fun scheduleLoadAd() {
        // Skips when an ad is cached. Otherwise it loads after lazyInitSecond seconds; a value of
        // 5 gives 5000 ms.
        if (ad != null) {
            LogUtil.logIfEnabled("applovin_reward", "已缓存有广告，不重复请求")
            return
        }
        val mediationConfig = MediationConfigManager.getConfig("MAX", "reward")
        if (mediationConfig.isSwitchOn) {
            val preload = mediationConfig.lazyInitSecond
            LogUtil.logIfEnabled("applovin_reward", "延迟 $preload s加载广告")
            Scheduler.postDelayed({
                loadAd()
            }, preload * 1000L)
        } else {
            LogUtil.logIfEnabled("applovin_reward", "mediationConfig配置关闭，不请求")
        }
    }

    override fun release() {
        // Reconciles revenue with the cached ad's value, which is 0.0 when no ad is held.
        // Double.compare counts NaN as equal to itself and tells 0.0 from -0.0.
        val revenue1 = ad?.revenue ?: 0.0
        if (java.lang.Double.compare(revenue1, revenue) != 0) {
            LogUtil.logIfEnabled("applovin_reward", "修正广告价值为：$revenue1")
            revenue = revenue1
        }
    }

    /**
     * 销毁当前广告并重新创建、加载
     */
    override fun setPlacement(entrance: String) {
        // Destroys the SDK object and clears per-ad data, then recreates with startProcess true so
        // the new placement loads at once.
        rewardedAd?.destroy()
        rewardedAd = null
        revenue = 0.0
        adNetwork = null
        thirdPartyAdId = null
        ad = null
        this.entrance = entrance
        loadingState?.resetLoading()
        LogUtil.logIfEnabled("applovin_reward", "loadAdByDestroy")
        createAd(true)
    }


}
