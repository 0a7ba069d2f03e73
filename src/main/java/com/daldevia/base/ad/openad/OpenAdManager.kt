/*
 * Decides when an app-open ad is shown, on cold start and on return from background, and tracks
 * which ads are loaded. Load results arrive through hasLoadAdEnd. It keeps the AdMob flag itself
 * and hands MAX, Bigo and TopOn state to OpenAdRouter, then tells adListener once every awaited
 * platform has answered. showOpenAd prefers a loaded AdMob ad under the show limit, otherwise the
 * router's choice, and opens CustomOpenAdActivity. The process lifecycle callbacks mark a hot
 * splash on going to background and post it on the next resume.
 */
package com.daldevia.base.ad.openad

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import ad.analytics.AdEventReporter
import ads.bigo.AdManager
import listener.OpenAdListener
import com.daldevia.base.ad.AdUtil
import com.daldevia.base.ad.platform.admob.AdMobPlatform
import com.daldevia.base.ad.platform.applovin.ApplovinAdUtil
import prefs.PrefsManager
import normal.sdk.SdkCore
import app.util2.LogUtil
import app.util2.Scheduler

/**
 * Open广告管理类
 */
class OpenAdManager : DefaultLifecycleObserver {

    companion object {
        /**
         * Open广告最大展示次数
         */
        const val SHOW_LIMIT = 10

        const val MIN_LAUNCH_COUNT = 3

        /**
         * Created lazily on first use. Java callers reach the same object through instance() or
         * getInstance().
         */
        @JvmStatic
        @get:JvmName("instance")
        val instance: OpenAdManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OpenAdManager() }

        @JvmStatic
        fun getInstance(): OpenAdManager = instance

        /**
         * 启动一个 Activity，用来展示 AdMob 的 open 广告
         */
        private fun startAdmobActivity(entrance: String) {
            // Falls back to the application context when there is no current activity. Any
            // exception is printed and dropped.
            try {
                val activity = SdkCore.getCurrentActivity() ?: SdkCore.getContext()
                CustomOpenAdActivity.start(activity, entrance, "Admob")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 延迟显示热启动广告
         */
        private fun showHotStartAdDelayed(manager: OpenAdManager) {
            manager.showHotStartAd()
        }

        private fun showColdStartAdDelayed(manager: OpenAdManager) {
            LogUtil.logTagged(
                manager.TAG,
                "showAdAtMainPage - showColdOpenAd"
            )
            manager.showColdStartAd()
        }
    }

    private var hotSplashEnabled: Boolean = false

    // 状态变量
    private var shouldShowHotSplash = false // 是否需要处理热启动
    /**
     * ProcessLifecycleOwner sends start and stop once for the whole app, so this value moves
     * between 0 and 1 rather than counting activities.
     */
    private var activityCount = 0 // 活跃Activity计数
    /**
     * While false, checkAdmobReady and hasLoadAdEnd never call adListener. reset sets it back to
     * false.
     */
    var isAdEnabled = false // 广告是否启用
    /**
     * Shared by showAdAtMainPage and startShowAdInLaunch: whichever runs first sets it before
     * trying. A cold-start attempt that finds no ready ad is therefore not retried.
     */
    private var coldStartShown = false // 冷启动广告是否已显示

    // admob 就绪时是否已通知过回调
    private var admobReadyNotified = false

    // 回调接口
    var adListener: OpenAdListener? = null

    // 控制下一次 hot open 广告时是否拦截
    private var interceptHotSplash = false

    // ad的加载状态
    private var admobLoaded = false

    // 使用统一的TAG
    private val TAG = "OpenAdManager"

    init {
        // LifecycleRegistry requires addObserver on the main thread, so the first access to
        // instance has to happen there.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // 默认启用热启动广告
        hotSplashEnabled = true
    }

    /**
     * Skips exactly one later resume, and the flag is cleared there whether or not a hot splash
     * was due.
     */
    fun interceptHotSplashOnce() {
        interceptHotSplash = true
    }

    /**
     * 在主页面调用显示开屏广告
     */
    fun showAdAtMainPage() {
        // 冷启动广告尚未展示时，延迟展示
        if (!coldStartShown) {
            // coldStartShown is set here, so only the first call schedules an attempt after 1000
            // ms.
            coldStartShown = true
            Scheduler.postDelayed({ showColdStartAdDelayed(this) }, 1000)
        } else {
            LogUtil.logTagged(
                TAG,
                "showAdAtMainPage - showColdOpenAd $coldStartShown"
            )
        }
    }

    /**
     * 启动时展示冷启动广告，只触发一次
     */
    fun startShowAdInLaunch() {
        if (coldStartShown) {
            return
        }

        coldStartShown = true
        LogUtil.logTagged(
            TAG,
            "startShowAdInLaunch - showColdOpenAd"
        )
        showColdStartAd()
    }

    /**
     * 展示结果回调，展示失败时清理状态并通知关闭
     */
    fun showOpenAdResult(tag: String, isSuccess: Boolean) {
        // A success only logs. A failure clears that tag's ready state and calls
        // onAdClosed(false).
        if (!isSuccess) {
            clearReadyState(tag, false)
            LogUtil.logTagged(TAG, "closeOpenAd: ------------false")
            adListener?.onAdClosed(false)
        }
        LogUtil.logTagged(TAG, "showOpenAdResult: ---- isSuccess = $isSuccess")
    }

    /**
     * admob 加载成功且未超过展示次数时通知回调
     */
    fun checkAdmobReady(isAdmob: Boolean, isSuccess: Boolean) {
        if (!isAdEnabled) {
            return
        }
        // Notifies only on a successful AdMob load, with a listener set and fewer than SHOW_LIMIT
        // shows recorded. For example, a show count of 10 sends nothing. A failure never calls
        // onLoadEnd from here.
        if (isAdmob && isSuccess && adListener != null && PrefsManager.getInstance().getShowCount() < SHOW_LIMIT) {
            admobReadyNotified = true
            adListener?.onLoadEnd(true)
        }
    }

    /**
     * 广告关闭
     */
    fun closeOpenAd(tag: String) {
        LogUtil.logTagged(TAG, "closeOpenAd: ------------111")
        clearReadyState(tag, true)
        adListener?.onAdClosed(true)
    }

    /**
     * 广告加载结束
     */
    fun hasLoadAdEnd(tag: String, isSuccess: Boolean) {
        LogUtil.logTagged(TAG, "hasLoadAdEnd: ----------tag = $tag --- isSuccess = $isSuccess")
        // Every result goes to AdLoadTimer first, which reports only the first result per platform
        // after armAll.
        AdLoadTimer.reportLoadTime(tag, isSuccess)
        if (tag == "admob_open") {
            // An AdMob result only sets its flag and may notify through checkAdmobReady. It never
            // waits for the other platforms.
            admobLoaded = isSuccess
            checkAdmobReady(true, isSuccess)
            return
        }

        val allRequested = OpenAdRouter.instance.updateReadyState(tag, isSuccess)
        val admobFinished = AdMobPlatform.getAd("open")?.isLoadFinished() ?: true
        if (isAdEnabled) {
            val listener = adListener
            // onLoadEnd fires only when AdMob has finished, or has no open ad object, and the
            // router reports that every switched-on platform has answered. Its value is the
            // router's ready state alone, not admobLoaded.
            if (listener != null && admobFinished && allRequested) {
                listener.onLoadEnd(OpenAdRouter.instance.hasReadyAd())
            }
        }
    }

    /**
     * 清理对应广告的就绪状态
     */
    fun clearReadyState(tag: String, isClosed: Boolean) {
        // AdMob only drops its own flag. Other tags go to the router, which also resets the
        // request marks of platforms that are not ready.
        if (tag == "admob_open") {
            admobLoaded = false
            return
        }
        OpenAdRouter.instance.clearReadyState(tag)
    }

    /**
     * 应用进入前台时触发
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // 统计前台计数
        activityCount++
    }

    /**
     * 应用进入后台时触发
     */
    override fun onStop(owner: LifecycleOwner) {
        // Only when the count drops to 0 or below is the next resume marked for a hot splash.
        super.onStop(owner)
        // 应用进入后台
        activityCount--
        if (activityCount <= 0) {
            // 标记需要在下次回到前台时显示热启动广告
            shouldShowHotSplash = true
            LogUtil.logIfEnabled(TAG, "app into background")
        }
    }

    /**
     * 应用恢复前台时触发
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        LogUtil.logIfEnabled(TAG, "onResume")
        // The first resume of the process only sets firstResumed, so a cold start never takes the
        // hot-start path. Later resumes go through the enabled, intercept and background checks in
        // that order.
        if (firstResumed) {
            if (hotSplashEnabled.not()) {
                LogUtil.logIfEnabled(TAG, "hotSplash is disable")
                return
            }

            if (interceptHotSplash) {
                LogUtil.logIfEnabled(TAG, "onResume interceptHotSplashOnce")
                interceptHotSplash = false
                return
            }

            // 第二次及以后启动，处理热启动逻辑
            LogUtil.logInfo(TAG,"onResume shouldShowHotSplash = $shouldShowHotSplash")
            if (!shouldShowHotSplash) {
                return
            }

            LogUtil.logInfo(TAG,"onResume showHotOpenAd")
            // The show runs 200 ms later on the scheduler. The flag is cleared right away, so
            // another resume before then does not post a second show.
            Scheduler.postDelayed({ showHotStartAdDelayed(this) }, 200)

            shouldShowHotSplash = false

        } else {
            LogUtil.logInfo(TAG, "onResume --first start -------- ")
            firstResumed = true
        }
    }

    private var firstResumed = false

    fun enableHotSplash() {
        if (hotSplashEnabled) {
            return
        }

        LogUtil.logInfo(TAG, "enableHotSplash")
        hotSplashEnabled = true
    }

    fun disableHotSplash() {
        if (hotSplashEnabled.not()) {
            return
        }

        LogUtil.logInfo(TAG, "disableHotSplash")
        hotSplashEnabled = false
    }

    /**
     * 显示冷启动广告
     */
    fun showColdStartAd() = showOpenAd("cold_start")

    /**
     * 显示热启动广告
     */
    fun showHotStartAd() = showOpenAd("hot_start")

    /**
     * 重置广告启用状态和回调
     */
    fun reset() {
        isAdEnabled = false
        adListener = null
    }

    /**
     * 是否有已就绪的 open 广告
     */
    fun hasReadyAd(): Boolean {
        // AdMob counts as ready even past SHOW_LIMIT, so this can be true while getAdShowType
        // finds nothing to show.
        if (admobLoaded) {
            return true
        }

        val otherHasReadyAd = OpenAdRouter.instance.hasReadyAd()
        return otherHasReadyAd
    }

    /**
     * 展示广告
     */
    fun showOpenAd(entrance: String): Boolean {
        // With nothing ready, the AdMob, MAX and Bigo objects are called, the trigger is reported
        // under default_open, and false is returned.
        if (hasReadyAd().not()) {
            LogUtil.logTagged(
                TAG,
                "showOpenAd: ------ don't have ready ad"
            )

            // admob 请求
            AdMobPlatform.getAd("open")?.onPause(SdkCore.getContext())

            // max 请求
            ApplovinAdUtil.appOpenTool?.retryLoad()

            // Bigo 请求
            AdManager.getOpenAd()?.loadAd()

            AdEventReporter.trackAdTrigger(
                entrance,
                "default_open",
            )
            return false
        }

        // 有其他广告正在展示
        val isContainApplovinReward = AdUtil.isAdAvailable("open")
        val isContainBigoReward = AdUtil.isAdAvailable("reward")
        val isContainBigoInter = AdUtil.isAdAvailable("inter")

        if (isContainApplovinReward || isContainBigoReward || isContainBigoInter) {
            LogUtil.logTagged(
                TAG,
                "showOpenAd: ------ isShowing now,  open ad can‘t show repeated"
            )
            return false
        }

        // 1. 判断admob是否可展示
        val showType = getAdShowType()

        // 根据广告类型进行不同的展示操作
        when (showType) {
            "admob_open" -> {
                AdEventReporter.trackAdTrigger(
                    entrance,
                    "admob_open",
                )
                LogUtil.logTagged(
                    TAG,
                    "showOpenAd: ------ admob"
                )
                // The activity start is posted rather than run inline, and true is returned before
                // it runs.
                Scheduler.post { startAdmobActivity(entrance) }
                return true
            }
            else -> {
                // Example: AdMob is loaded with a show count of 10 and the router's winner is not
                // ready. That gives an empty type, which the router turns into false.
                return OpenAdRouter.instance.showOpenAd(entrance, showType)
            }
        }
    }

    /**
     * AdMob wins whenever it is loaded and under SHOW_LIMIT, before any price comparison.
     * Otherwise the router decides.
     */
    private fun getAdShowType(): String {
        // 1. 判断admob是否可展示
        if (admobLoaded && PrefsManager.getInstance().getShowCount() < SHOW_LIMIT) {
            return "admob_open"
        }

        return OpenAdRouter.instance.getAdShowType()
    }
}
