/*
 * Keeps the shared state of one ad slot (loaded, shown, failed and rewarded flags, placement,
 * revenue, close listener) and turns each ad lifecycle callback into updates of that state plus
 * reports to AdEventReporter and AdUtil.EVENT_LISTENER. Load success resets the retry count and
 * either arms or cancels a timed refresh on the main-looper handler. Load errors can be followed
 * by scheduleRetry, which posts retryTask with exponential backoff. Both the refresh and retry
 * tasks end in onResume with the current activity. The retryPending flag tells onResume whether to
 * keep or reset the retry count.
 */
package com.daldevia.base.ad.common.interf

import ad.analytics.AdEventReporter
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import app.util2.LogUtil
import app.util2.Scheduler
import com.daldevia.base.ad.AdUtil
import com.daldevia.base.ad.common.adListener.RewardAdCloseListener
import config.AdConfig
import normal.sdk.SdkCore
import java.util.concurrent.TimeUnit
import kotlin.math.pow

abstract class BaseAdController(val adPlatform: String, val adFormat: String, val tag: String) : AdInstance {

    var shown = false
    var rewarded = false
    var loaded = false
    var failed = false
    var adId: String? = null
    /**
     * Default refresh delay of one hour in milliseconds, used when setAutoRefresh is never called.
     */
    private var refreshDelay = (60 * 60 * 1000).toLong()
    private var autoRefresh = false
    var entrance = "unknown_entrance"
    private var revenue = 0.0
    var adSource: String? = null
    var adConfig: AdConfig? = null
    var closeListener: RewardAdCloseListener? = null
    /**
     * One Runnable instance is created lazily and reused, so removeCallbacks in cancelRefresh
     * matches the exact task that postDelayed queued.
     */
    val refreshTask by lazy {
        Runnable {
            if (SdkCore.isDebugMode()) {
                LogUtil.t(tag, "定时结束，开始刷新过期广告")
            }
            onResume(SdkCore.getCurrentActivity())
        }
    }
    private var handler: Handler? = null

    var retryAttempt = 0
    private var retryPending = false
    /**
     * Sets retryPending before calling onResume, so onResume keeps retryAttempt instead of zeroing
     * it and the backoff keeps growing.
     */
    private val retryTask = Runnable {
        retryPending = true
        onResume(SdkCore.getCurrentActivity())
    }

    /**
     * Backoff is 2^min(6, attempt) seconds: attempt 1 waits 2 s, attempt 3 waits 8 s, and attempts
     * 6 and 7 wait 64 s. Once the count reaches 8, nothing more is scheduled until onAdLoaded or a
     * plain onResume resets the count.
     */
    fun scheduleRetry() {
        retryAttempt++
        if (retryAttempt >= 8) {
            LogUtil.i(tag, "adError, retry load count over 8")
            return
        }
        val delaySec= 2.0.pow(6.coerceAtMost(retryAttempt)).toLong()
        val delayDuration = TimeUnit.SECONDS.toMillis(delaySec)
        LogUtil.t(tag, "adError, retry to load retryAttempt = $retryAttempt, second = $delaySec s")
        Scheduler.schedule(retryTask, delayDuration)
    }

    fun reportRequest(placement: String?) {
        AdUtil.EVENT_LISTENER.logEvent(adPlatform, adFormat, entrance)
    }

    fun setAutoRefresh(autoRefresh: Boolean, refreshDelay: Long) {
        this.autoRefresh = autoRefresh
        this.refreshDelay = refreshDelay
    }

    var revenueValue: Double
        get() = revenue
        set(value) {
            this.revenue = value
        }

    fun scheduleRefresh(delay: Long) {
        if (SdkCore.isDebugMode()) {
            LogUtil.t(tag, "${delay / 1000}s后开始刷新广告")
        }

        // The handler is created on the first refresh request and bound to the main looper, so
        // refreshTask runs on the UI thread.
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())//创建刷新handler
        }
        // Removing the pending task first leaves at most one refresh queued, and each call
        // restarts the countdown.
        cancelRefresh()//取消之前的任务
        handler?.postDelayed(refreshTask, delay)
    }

    override fun isLoadFinished(): Boolean = !isLoading()

    /**
     * 是否加载完成
     */
    override fun isLoaded(): Boolean {
        return loaded
    }

    /**
     * 获取广告唯一ID
     */
    override fun getAdUnitId(): String {
        return adId ?: "unknown"
    }

    /**
     * 设置场景
     */
    override fun setPlacement(placement: String) {
        closeListener = null
    }

    /**
     * 发起广告请求
     */
    override fun onAdRequest() {
        AdEventReporter.trackAdRequest(entrance, getAdType(), null)
    }

    /**
     * 奖励激活，一般用于奖励广告完播
     */
    override fun onAdRewarded() {
        rewarded = true
    }

    /**
     * 激励视频广告展示
     */
    open override fun show(placement: String, closeListener: RewardAdCloseListener?, activity: Activity?) {
        // Delegates to showInView with no container view.
        entrance = placement
        showInView(entrance, closeListener, activity, null)
    }

    override fun onAdShowFailed(errorMsg: String?) {
        loaded = false
        shown = true
        AdEventReporter.trackAdError(entrance, getAdType(), adId, adSource)
    }

    /**
     * 是否获得奖励
     */
    override fun hasUserEarnedReward(): Boolean {
        return rewarded
    }

    /**
     * 广告收益
     */
    override fun onAdRevenuePaid(revenue: Double) {
        this.revenue = revenue
        AdEventReporter.trackAdRevenue(entrance, getAdType(), adId, adSource, revenue)
    }

    /**
     * 预加载广告
     */
    override fun preload(placement: String, closeListener: RewardAdCloseListener?) {
        entrance = placement
        // Same path as show, but with no activity and no container.
        showInView(entrance, closeListener, null, null)
    }

    /**
     * 点击广告
     */
    override fun onAdClick() {
        AdEventReporter.trackAdClick(entrance, getAdType(), adId, adSource)
        AdUtil.EVENT_LISTENER.logAdEvent(adPlatform, adFormat, entrance)
    }

    /**
     * 广告关闭
     */
    override fun onAdClose() {
        loaded = false
        LogUtil.t(tag, "onAdClose adCloseListener = $closeListener")
        // Passes true as closed, plus 1 when a reward was granted before the close and 0
        // otherwise. The listener is then dropped, so it fires once per show.
        if (closeListener != null) closeListener?.adClose(true, if (rewarded) 1 else 0)
        closeListener = null
        failed = false
        AdEventReporter.trackAdClose(entrance, getAdType(), adId, adSource)
        AdUtil.EVENT_LISTENER.logEventWithFlag(adPlatform, adFormat, entrance, rewarded)
        // Cleared only after both reports, so the close event still carries this show's reward
        // flag.
        rewarded = false
    }

    /**
     * 加载广告失败
     */
    override fun onAdLoadError(errorCode: String?, errorMsg: String?) {
        shown = true
        failed = true
        // A failed load must not leave an earlier refresh pending.
        cancelRefresh()
        if (closeListener != null) closeListener?.adClose(false, 0)
        closeListener = null
        // A null part becomes a placeholder, so code null with message "timeout" is reported as
        // "unknownCode_timeout".
        AdEventReporter.trackAdFailed(entrance, getAdType(), (errorCode ?: "unknownCode") + "_" + (errorMsg?: "unknownMsg"))
    }

    /**
     * 加载广告成功
     */
    override fun onAdLoaded() {
        retryAttempt = 0
        failed = false
        // Only one refresh timer exists, and it is either restarted with refreshDelay or removed
        // on each successful load.
        if (autoRefresh) {
            scheduleRefresh(refreshDelay)//设置刷新
        } else {
            cancelRefresh()
        }
        AdEventReporter.trackAdLoaded(entrance, getAdType(), adId, adSource, getRevenue())
    }

    /**
     * 生命周期 onResume，重置重试次数与奖励状态
     */
    override fun onResume(activity: Context?) {
        if (retryPending) {
            retryPending = false
        } else {
            retryAttempt = 0
        }
        rewarded = false
    }

    /**
     * 展示广告
     */
    override fun showInView(placement: String, listener: RewardAdCloseListener?, activity: Activity?, group: ViewGroup?) {
        entrance = placement
        closeListener = listener
    }

    /**
     * 广告展示
     */
    override fun onAdImpression(thirdPartyAdId: String?) {
        loaded = true
        // Stops the refresh timer for an ad that is already on screen.
        cancelRefresh()
        AdEventReporter.trackAdShow(entrance, getAdType(), adId, thirdPartyAdId, revenue)
        AdUtil.EVENT_LISTENER.logRevenue(adPlatform, adFormat, entrance, getRevenue())

    }

    /**
     * 取消刷新
     */
    fun cancelRefresh() {
        handler?.removeCallbacks(refreshTask)
    }

    /**
     * 获取广告name
     */
    override fun getName(): String {
        return tag
    }

    /**
     * 获取广告收益
     */
    override fun getRevenue(): Double {
        return revenue
    }
}
