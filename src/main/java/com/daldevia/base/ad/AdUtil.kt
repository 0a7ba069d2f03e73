/*
 * Routes ad requests for banner, interstitial and reward ads and records what happens to them. An
 * interstitial or reward show call is dropped if it repeats within 500 ms. Otherwise it is posted
 * to Scheduler. There it needs a current activity and an enabled entrance, tries AdMob first, and
 * then uses the platform that PriceComparator picks. If the chosen ad is not ready and the policy
 * allows, a CountDownTimer with a loading dialog keeps polling until an ad shows or time runs out,
 * and the caller's close listener gets the result. Analytics events go out through EVENT_LISTENER
 * to every registered logger. Interstitial and reward revenue also updates a show counter and a
 * highest-revenue value kept in PrefsManager.
 */
package com.daldevia.base.ad

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import ads.AdConfigManager
import ads.bigo.AdManager
import ads.pricing.PriceComparator
import ad.analytics.AdEventReporter
import app.activity.ActivityHolder
import app.norterex.GaldeliaAdUploader
import app.util2.ActivityUtil
import app.util2.AppUtils
import app.util2.LogUtil
import app.util2.Scheduler
import com.daldevia.base.ad.common.adListener.AdCloseListener
import com.daldevia.base.ad.common.adListener.RewardAdCloseListener
import com.daldevia.base.ad.common.interf.AdTimingPolicy
import com.daldevia.base.ad.openad.OpenAdManager
import com.daldevia.base.ad.platform.admob.AdMobPlatform
import com.daldevia.base.ad.platform.applovin.ApplovinAdUtil
import com.daldevia.base.ad.platform.topon.TopOnAdUtil
import prefs.PrefsManager
import ye.LoadingDialog
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 广告聚合统一入口，支持多平台广告加载、展示、事件上报与状态管理。
 *
 * 当前支持的广告平台包括：
 * - AdMob（默认优先）
 * - AppLovin MAX
 * - Bigo
 * - TopOn
 *
 * 主要功能：
 * - 初始化各平台广告SDK
 * - 控制广告加载、展示与关闭逻辑
 * - 广告事件上报，记录展示次数与最高收益
 * - 支持 Banner、Interstitial、Reward、AppOpen 广告
 *
 * 设计原则：
 * - 优先使用 AdMob，未就绪时按收益比较选择其他平台。
 */
object AdUtil {
    /**
     * The show-count key is this prefix, an underscore, then the ad type, so "reward" is stored
     * under key_ad_show_count__reward. The highest-revenue key below is built the same way.
     */
    const val KEY_SHOW_COUNT_PREFIX = "key_ad_show_count_"
    const val KEY_HIGHEST_REVENUE_PREFIX = "key_ad_highest_revenue_"
    const val COLD_START = "cold_start"
    const val HOT_START = "hot_start"

    /**
     * A copy-on-write list, so a logger can be added or removed while an event is being sent;
     * forEach walks a snapshot of the list taken when the event starts.
     */
    private val listeners = CopyOnWriteArrayList<AdEventLogger>()

    /**
     * Sends each event on to every registered logger in the order they were added. Callers report
     * through this one object and never see the list itself.
     */
    val EVENT_LISTENER: AdEventLogger = object : AdEventLogger {
        override fun logEvent(adPlatform: String, adType: String, entrance: String) {
            listeners.forEach { it.logEvent(adPlatform, adType, entrance) }
        }

        override fun logEventWithFlag(
            adPlatform: String, adType: String, entrance: String, isPreload: Boolean
        ) {
            listeners.forEach { it.logEventWithFlag(adPlatform, adType, entrance, isPreload) }
        }

        override fun logAdEvent(adPlatform: String, adType: String, entrance: String) {
            listeners.forEach { it.logAdEvent(adPlatform, adType, entrance) }
        }

        override fun logRevenue(
            adPlatform: String, adType: String, entrance: String, revenue: Double
        ) {
            listeners.forEach { it.logRevenue(adPlatform, adType, entrance, revenue) }

            // Only "reward" and "inter" revenue changes the stored statistics. For each such event
            // the counter goes up by one, the highest revenue may be raised, and the uploader is
            // started for that type. Banner or open revenue goes to the loggers only.
            if (adType == "reward" || adType == "inter") {
                incrementShowCount(adType)
                updateHighestRevenue(adType, revenue)
                GaldeliaAdUploader.uploadAdEvents(adType)
            }
        }

    }


    const val TAG = "AdUtil"

    /**
     * 获取某广告类型的最高收益
     */
    fun getHighestRevenue(adType: String): Double {
        // Returns 0.0 until some revenue has been stored. The value is kept as a Float, so only
        // about seven significant digits survive the round trip.
        return PrefsManager.getInstance()
            .getFloat("${KEY_HIGHEST_REVENUE_PREFIX}_$adType", 0f)
            .toDouble()
    }

    /**
     * 自动更新最高收益（收益变大时才更新）
     */
    private fun updateHighestRevenue(adType: String, current: Double) {
        // Compares the new revenue with the stored one, so the value can only go up. For example,
        // with 0.0012 stored, a revenue of 0.0015 replaces it, while 0.0009 leaves it as it is.
        val old = getHighestRevenue(adType)
        if (current > old) {
            PrefsManager.getInstance().putFloat("${KEY_HIGHEST_REVENUE_PREFIX}_$adType", current.toFloat())
            LogUtil.logTagged(TAG, "$adType highestRevenue updated to $current")
        }
    }

    /**
     * 获取广告展示次数
     */
    fun getShowCount(adType: String): Int {
        return PrefsManager.getInstance().getInt("${KEY_SHOW_COUNT_PREFIX}_$adType", 0)
    }

    /**
     * 自动累计广告展示次数
     */
    private fun incrementShowCount(adType: String) {
        // Reads, adds one and writes back. With no stored count the first "inter" revenue event
        // stores 1, and the next one stores 2.
        val count = getShowCount(adType) + 1
        PrefsManager.getInstance().putInt("${KEY_SHOW_COUNT_PREFIX}_$adType", count)
        LogUtil.logTagged(TAG, "$adType showCount updated to $count")
    }

    /**
     * 以英文格式输出保留 10 位小数的字符串
     */
    fun formatDecimal(value: Double): String {
        // Locale.ENGLISH keeps the decimal separator a dot whatever the device locale is, so
        // 0.00012 becomes "0.0001200000".
        return String.format(Locale.ENGLISH, "%.10f", value)
    }

    fun flushAdTracker() {
        GaldeliaAdUploader.start()
    }

    fun addEventListener(adEventLogger: AdEventLogger) {
        // Equality is checked first, so registering the same logger twice still sends each event
        // to it only once.
        if (adEventLogger in listeners) return
        listeners.add(adEventLogger)
    }

    fun removeEventListener(adEventLogger: AdEventLogger) {
        listeners.remove(adEventLogger)
    }

    /**
     * openOnly true creates only the open ad units; a later call with false adds the others.
     */
    fun initAds(context: Activity, openOnly: Boolean = false) {
        // Every platform gets the same openOnly flag. AppLovin receives it under the name
        // postTutorialAdReady.
        AdMobPlatform.init(context, openOnly)
        AdManager.init(openOnly)
        ApplovinAdUtil.initSdk(context, postTutorialAdReady = openOnly)
        TopOnAdUtil.init(context, openOnly)
    }

    /**
     * Shows an interstitial or a reward ad for entrance, chosen by adType ("inter" or "reward", any
     * case). The outcome reaches the caller only through the registered event listeners.
     */
    fun showAdv(adType: String?, context: Context, entrance: String) {
        // The type is lowercased with Locale.ROOT, so "INTER" and "Inter" both work. Any other
        // value, and null, shows nothing. No listener is passed, so only the event loggers see the
        // outcome.
        when (adType?.lowercase(Locale.ROOT)) {
            "inter" -> showInterAd(entrance, null)
            "reward" -> showRewardAd(false, entrance, null)
        }
    }

    /**
     * 展示Banner广告
     *
     * @param makeNewAD 是否展示新的广告
     */
    fun showBanner(makeNewAD: Boolean, adEntrance: String?) {
        val entrance = adEntrance ?: "unknown_entrance"
        // The trigger is reported before the entrance check, so banner requests from disabled
        // entrances are still counted.
        AdEventReporter.trackAdTrigger(entrance, "mobpub_media_banner", null)
        if (!AdConfigManager.getInstance().isEntranceEnabled(entrance)) {
            return
        }

        // The show itself is posted to Scheduler, so it runs after this method has returned.
        Scheduler.post { showApplovinBanner(makeNewAD, entrance) }
    }

    private fun showApplovinBanner(makeNewAD: Boolean, adEntrance: String) {
        // Banners come only from the AppLovin banner tool. If that tool has not been created yet,
        // the request does nothing.
        val bannerTool = ApplovinAdUtil.bannerTool
        if (bannerTool != null) {
            bannerTool.showBanner(makeNewAD, adEntrance)
        }
    }

    fun showInterAd(entrance: String?, listener: AdCloseListener?) {
        showInterAdWithCallback(entrance, listener, null)
    }

    /**
     * 展示插屏广告
     *
     * @param adEntrance 广告展示入口
     * @param listener   广告关闭后的回调
     */
    fun showInterAdWithCallback(
        adEntrance: String?, listener: AdCloseListener?, entranceConfig: AdTimingPolicy?
    ) {
        // A repeated call returns without invoking the listener at all, so callers get no adClose
        // in that case.
        if (isRepeatedShowCall()) return

        // A null entrance is replaced by "unknown_entrance", and that name is then used for the
        // config check and for every trigger event.
        val entrance = adEntrance ?: "unknown_entrance"
        LogUtil.logIfEnabled("applovin_inter", "showInterAD: $entrance")

        // All further decisions run later on Scheduler, so the listener is always called after
        // this method has returned.
        Scheduler.post { showInterAdInternal(entrance, listener, entranceConfig) }
    }

    private fun showInterAdInternal(
        entrance: String, listener: AdCloseListener?, config: AdTimingPolicy?
    ) {
        // Without a current activity, no ad can be shown, and the listener is told right away that
        // no ad was closed.
        val activity = ActivityHolder.getInstance().activity ?: run {
            listener?.adClose(false)
            return
        }

        // A disabled entrance ends the request the same way, before any platform is asked.
        if (!AdConfigManager.getInstance().isEntranceEnabled(entrance)) {
            listener?.adClose(false)
            return
        }

        // AdMob has priority. If it reports an "inter" ad ready, the show goes through
        // AdMobPlatform with type "inter", its callback passes only isClose on to the listener,
        // and no other platform is considered.
        AdMobPlatform.let { admob ->
            if (admob.isReady("inter")) {
                AdEventReporter.trackAdTrigger(entrance, "admob_inter", false)
                AdMobPlatform.loadRewardAd(
                    "inter", entrance
                ) { isClose, currentCount ->
                    notifyInterClosed(listener, isClose, currentCount)
                }
                return
            }
        }

        // The Pair's first value says whether the default platform was chosen, and its second
        // value names the platform. Only "MAX" and "Bigo" are matched by name; every other name
        // takes the TopOn branch.
        val adPlatform =
            PriceComparator.compareRevenueByAdType("inter")
        val adSource = adPlatform.second
        val isDefaultPlatform = adPlatform.first
        LogUtil.logInfo(
            "applovin_inter", "showInterAD select adPlatform = $adSource, isDefault = $isDefaultPlatform"
        )

        // The trigger event name follows the choice. The default choice is always logged as
        // default_inter, whichever platform then actually shows the ad.
        if (isDefaultPlatform) {
            AdEventReporter.trackAdTrigger(entrance, "default_inter", null)
        } else {
            when (adSource) {
                "MAX" -> AdEventReporter.trackAdTrigger(
                    entrance, "mobpub_media_screen", null
                )

                "Bigo" -> AdEventReporter.trackAdTrigger(entrance, "bigo_inter", null)
                else -> AdEventReporter.trackAdTrigger(entrance, "topon_inter", null)
            }
        }

        // Each branch has the same three outcomes: show a ready ad, wait when the policy's
        // isExpired is true, or report adClose(false). For example, showInterAd passes a null
        // policy, so with MAX chosen and not ready, null == true is false and the listener gets
        // adClose(false) at once.
        when (adSource) {
            "MAX" -> {
                val interTool = ApplovinAdUtil.interstitialTool
                if (interTool != null) {
                    when {
                        interTool.isAdReady() -> interTool.showAd(entrance, listener)
                        config?.isExpired == true ->
                            waitAndShowInter(activity, entrance, listener, config)

                        else -> listener?.adClose(false)
                    }
                } else {
                    // With no interstitial tool yet, the ad unit is created. The current request
                    // can still be served only by waiting.
                    ApplovinAdUtil.initAdUnit(false)
                    if (config?.isExpired == true) {
                        waitAndShowInter(activity, entrance, listener, config)
                    } else listener?.adClose(false)
                }
            }

            "Bigo" -> {
                val interAd = AdManager.getInterstitialAd()
                if (interAd != null) {
                    when {
                        interAd.isAdReady() -> interAd.showAd(activity, entrance, listener)
                        config?.isExpired == true ->
                            waitAndShowInter(activity, entrance, listener, config)

                        else -> listener?.adClose(false)
                    }
                } else {
                    AdManager.loadAds(false)
                    if (config?.isExpired == true) {
                        waitAndShowInter(activity, entrance, listener, config)
                    } else listener?.adClose(false)
                }
            }

            else -> {
                // A null ad unit means TopOn has nothing for "inter", so TopOn is initialised
                // again. Closes from this path are logged before they are passed on.
                val adUnit = TopOnAdUtil.getAd("inter")
                if (adUnit != null) {
                    when {
                        TopOnAdUtil.isReady("inter") -> TopOnAdUtil.showRewardAd(
                            "inter", entrance, { isClose, currentCount ->
                                notifyInterClosedWithLog(listener, isClose, currentCount)
                            }, activity
                        )
                        config?.isExpired == true ->
                            waitAndShowInter(activity, entrance, listener, config)

                        else -> listener?.adClose(false)
                    }
                } else {
                    TopOnAdUtil.init(activity, false)
                    if (config?.isExpired == true) {
                        waitAndShowInter(activity, entrance, listener, config)
                    } else listener?.adClose(false)
                }
            }
        }
    }

    fun showRewardAd(makeNewAd: Boolean, entrance: String?, listener: RewardAdCloseListener?) {
        // This default policy waits up to 5000 ms and polls every 1000 ms, because lastShowTime is
        // used as the tick interval. It has no frequency limit, so the loading dialog is shown,
        // and it always allows the wait. A reward request with no ready ad therefore polls for
        // about five seconds.
        showRewardAdWithCallback(makeNewAd, entrance, listener, object : AdTimingPolicy {
            override fun getLoadTime(): Long = 5000

            override fun getLastShowTime(): Long = 1000

            override fun isFrequencyLimited(): Boolean = false

            override fun canShow(): Boolean {
                return true
            }

            override fun recordShow() {

            }

            override fun isExpired(): Boolean = true

        })
    }


    fun showRewardAdWithCallback(
        noUse: Boolean, adEntrance: String?, listener: RewardAdCloseListener?,
        rewardConfig: AdTimingPolicy?
    ) {
        // This uses the same timestamp as interstitials, so a reward call made 200 ms after an
        // accepted interstitial call is dropped without a callback.
        if (isRepeatedShowCall()) return

        val entrance = adEntrance ?: "unknown_entrance"
        Scheduler.post { showRewardAdInternal(entrance, listener, rewardConfig) }
    }

    /**
     * Starts at 0, so the first call is always far outside the 500 ms window and is accepted.
     */
    private var lastShowCallTime = 0L

    /**
     * A show call within 500 ms of the last accepted one (a double tap). Kept apart from the taps'
     * own guard (AppUtils.isFastClick): a tap that passed it and asks for an ad at once is no repeat.
     */
    private fun isRepeatedShowCall(): Boolean {
        val now = System.currentTimeMillis()
        // The window is measured from the last accepted call. With last = 10000, a call at 10300
        // is dropped and the timestamp stays 10000, so a call at 10600 is accepted. A difference
        // of 0 falls outside 1 until 500 and is accepted too.
        if (now - lastShowCallTime in 1 until 500) return true
        lastShowCallTime = now
        return false
    }

    private fun closeRewardListener(listener: RewardAdCloseListener?) {
        listener?.adClose(false, 0)
    }

    private fun showRewardLoadingDialog(
        activity: Activity, dialog: LoadingDialog, listener: RewardAdCloseListener?
    ) {
        // The dialog is shown only if the activity is still alive. Otherwise the listener is given
        // adClose(false, 0).
        if (ActivityUtil.isAlive(activity)) dialog.show()
        else listener?.adClose(false, 0)
    }

    /**
     * Works like the interstitial path: activity check, entrance check, AdMob first, then the
     * PriceComparator choice. Every early exit reports adClose(false, 0).
     */
    private fun showRewardAdInternal(
        entrance: String, listener: RewardAdCloseListener?, config: AdTimingPolicy?
    ) {
        val activity = ActivityHolder.getInstance().activity ?: run {
            listener?.adClose(false, 0)
            return
        }

        if (!AdConfigManager.getInstance().isEntranceEnabled(entrance)) {
            listener?.adClose(false, 0)
            return
        }

        // A ready AdMob reward ad is given to AdMobPlatform with the caller's listener directly,
        // and the method ends there.
        AdMobPlatform.let { admob ->
            if (admob.isReady("reward")) {
                AdEventReporter.trackAdTrigger(entrance, "admob_reward", false)
                AdMobPlatform.loadRewardAd("reward", entrance, listener)
                return
            }
        }

        // 选择哪一个平台
        val adPlatformPair = PriceComparator.compareRevenueByAdType("reward")
        val adPlatform = adPlatformPair.second
        val isDefaultPlatform = adPlatformPair.first
        LogUtil.logInfo(
            "applovin_reward", "showRewardAD:select $adPlatform, isDefault = $isDefaultPlatform"
        )

        // True when the chosen platform has no ready ad, so the show waits; the trigger events below
        // record it as isDelayShow.
        val isDelayShow = when (adPlatform) {
            "MAX" -> ApplovinAdUtil.rewardTool?.isAdReady() != true
            "Bigo" -> AdManager.getRewardAd()?.isAdReady() != true
            else -> !TopOnAdUtil.isReady("reward")
        }

        // 上报广告触发事件
        if (isDefaultPlatform) {
            AdEventReporter.trackAdTrigger(entrance, "default_reward", isDelayShow)
        } else {
            when (adPlatform) {
                "MAX" -> AdEventReporter.trackAdTrigger(
                    entrance, "mobpub_media_reward", isDelayShow
                )

                "Bigo" -> AdEventReporter.trackAdTrigger(entrance, "bigo_reward", isDelayShow)
                else -> AdEventReporter.trackAdTrigger(entrance, "topon_reward", isDelayShow)
            }
        }
        // 展示奖励广告
        when (adPlatform) {
            "MAX" -> {
                // The tool's isShowing() result decides whether showAd is called now. Otherwise
                // the request waits if the policy is expired, or closes with (false, 0).
                val rewardAdTool = ApplovinAdUtil.rewardTool
                if (rewardAdTool != null) {
                    if (rewardAdTool.isShowing()) {
                        rewardAdTool.showAd(activity, entrance, listener)
                    } else {
                        if (config?.isExpired == true) {
                            waitAndShowRewardAd(activity, entrance, listener, config)
                        } else {
                            closeRewardListener(listener)
                        }
                    }
                } else {
                    // A missing reward tool causes the AppLovin ad unit to be created; this
                    // request can then succeed only through the wait loop.
                    ApplovinAdUtil.initAdUnit(false)
                    if (config?.isExpired == true) {
                        waitAndShowRewardAd(activity, entrance, listener, config)
                    } else {
                        closeRewardListener(listener)
                    }
                }
            }

            "Bigo" -> {
                val bigoRewardAd = AdManager.getRewardAd()
                if (bigoRewardAd != null) {
                    if (bigoRewardAd.isShowing()) {
                        bigoRewardAd.show(activity, entrance, listener)
                    } else {
                        if (config?.isExpired == true) {
                            waitAndShowRewardAd(activity, entrance, listener, config)
                        } else {
                            closeRewardListener(listener)
                        }
                    }
                } else {
                    // A missing Bigo reward ad starts a Bigo load, and the request then waits or
                    // closes just as in the AppLovin branch.
                    AdManager.loadAds(false)
                    if (config?.isExpired == true) {
                        waitAndShowRewardAd(activity, entrance, listener, config)
                    } else {
                        closeRewardListener(listener)
                    }
                }
            }

            else -> {
                val adUnit = TopOnAdUtil.getAd("reward")
                if (adUnit != null) {
                    if (adUnit.isShowing()) {
                        adUnit.show(entrance, listener, activity)
                    } else {
                        if (config?.isExpired == true) {
                            //展示loading弹窗，然后如果没有广告就会倒计时多少s展示
                            waitAndShowRewardAd(activity, entrance, listener, config)
                        } else {
                            //不展示loading弹窗
                            closeRewardListener(listener)
                        }
                    }
                } else {
                    // A null TopOn reward unit causes TopOn to be initialised again before the
                    // wait-or-close decision.
                    TopOnAdUtil.init(activity, false)
                    if (config?.isExpired == true) {
                        waitAndShowRewardAd(activity, entrance, listener, config)
                    } else {
                        closeRewardListener(listener)
                    }
                }
            }
        }
    }

    /**
     * Polls for an interstitial until one shows, the policy refuses, or loadTime runs out. The
     * close listener hears about a failure only through the dialog's cancel or through onFinish.
     */
    private fun waitAndShowInter(
        activity: Activity, entrance: String, listener: AdCloseListener?, policy: AdTimingPolicy
    ) {
        var adShowing = false
        var loadingDialog: LoadingDialog? = null
        var timer: CountDownTimer? = null

        // A frequency-limited policy waits without a dialog. Otherwise a dead activity ends the
        // method here, before the timer starts and without calling the listener.
        if (!policy.isFrequencyLimited) {
            if (!ActivityUtil.isAlive(activity)) return
            // Cancelling the dialog stops the timer and reports adClose(false). timer is read
            // through the closure, so it is the started timer once start has run.
            val dialog = LoadingDialog(activity) { timer?.cancel(); closeInterListener(listener) }
            loadingDialog = dialog
            Scheduler.post { showInterLoadingDialog(activity, dialog) }
        }

        // Shared by every way the wait can end. It records the show in the policy and dismisses
        // the dialog only if it is still showing and its activity is alive.
        val cleanup = {
            policy.recordShow()
            loadingDialog?.takeIf { it.isShowing && ActivityUtil.isAlive(activity) }?.dismiss()
        }

        // Android's CountDownTimer ticks once at start and then every second. With a loadTime of
        // 5000 that gives about five tries before onFinish.
        timer = object : CountDownTimer(policy.loadTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                LogUtil.logTagged("UnityTool", "[$entrance]wait for inter ad...")
                // The policy is asked again on every tick. If it now refuses, the wait stops and
                // cleans up, but the listener is not called here.
                if (!policy.canShow()) {
                    cancel()
                    cleanup()
                    return
                }

                when {
                    AdMobPlatform.isReady("inter") -> {
                        AdEventReporter.trackAdTrigger(entrance, "admob_inter", false)
                        AdMobPlatform.loadRewardAd(
                            "inter", entrance
                        ) { isClose, currentCount ->
                            notifyInterClosed(listener, isClose, currentCount)
                        }
                        adShowing = true
                    }

                    else -> {
                        // Only "MAX", "Bigo" and "TOPON" are matched here. If PriceComparator
                        // returns any other name and AdMob is not ready, that tick shows nothing
                        // and the timer keeps running.
                        when (PriceComparator.compareRevenueByAdType("inter").second) {
                            "MAX" -> {
                                ApplovinAdUtil.interstitialTool?.apply {
                                    if (isAdReady()) {
                                        showAd(entrance, listener)
                                        adShowing = true
                                    }
                                }
                            }

                            "Bigo" -> {
                                AdManager.getInterstitialAd()?.apply {
                                    if (isAdReady()) {
                                        showAd(activity, entrance, listener)
                                        adShowing = true
                                    }
                                }
                            }

                            "TOPON" -> {
                                TopOnAdUtil.run {
                                    if (isReady("inter")) {
                                        showRewardAd(
                                            "inter", entrance, { isClose, currentCount ->
                                                notifyInterClosedOnTopOn(
                                                    listener, isClose, currentCount
                                                )
                                            }, activity
                                        )
                                        adShowing = true
                                    }
                                }
                            }
                        }
                    }
                }
                // After a successful show the timer is cancelled, so onFinish does not run and the
                // close comes from the platform's own callback.
                if (adShowing) {
                    cancel()
                    cleanup()
                }
            }

            // This runs only if no tick cancelled the timer. The listener gets adClose(false)
            // unless a show has already been started.
            override fun onFinish() {
                LogUtil.logIfEnabled("UnityTool", "[$entrance]wait inter ad timeout!")
                cleanup()
                if (!adShowing) {
                    listener?.let { it.adClose(false) }
                }
            }
        }.start()
    }

    private fun closeInterListener(listener: AdCloseListener?) {
        listener?.adClose(false)
    }

    private fun showInterLoadingDialog(activity: Activity, dialog: LoadingDialog) {
        if (ActivityUtil.isAlive(activity)) dialog.show()
    }

    /**
     * The reward version of the interstitial wait loop. It always builds a dialog when the policy
     * is not frequency-limited, and it leaves the dialog's show to Scheduler, which checks that
     * the activity is alive.
     */
    private fun waitAndShowRewardAd(
        activity: Activity,
        entrance: String,
        listener: RewardAdCloseListener?,
        rewardConfig: AdTimingPolicy
    ) {
        var loadingDialog: LoadingDialog? = null
        var timer: CountDownTimer? = null

        if (!rewardConfig.isFrequencyLimited) {
            val dialog = LoadingDialog(activity) { timer?.cancel(); closeRewardListener(listener) }
            loadingDialog = dialog
            Scheduler.post { showRewardLoadingDialog(activity, dialog, listener) }
        }

        val cleanup = {
            rewardConfig.recordShow()
            loadingDialog?.takeIf { it.isShowing && ActivityUtil.isAlive(activity) }?.dismiss()
        }

        // The tick interval comes from lastShowTime rather than a fixed second. With the default
        // policy from showRewardAd, 5000 and 1000 give about five polls.
        timer = object : CountDownTimer(
            rewardConfig.loadTime, rewardConfig.lastShowTime
        ) {
            // This is a field of the timer object, so onTick and onFinish read the same flag, and
            // a show on one tick stops onFinish from reporting a failure.
            private var adShowing = false

            override fun onTick(millisUntilFinished: Long) {
                LogUtil.logTagged(TAG, "[$entrance]wait for reward ad...")
                if (!rewardConfig.canShow()) {
                    this.cancel()
                    cleanup()
                    return
                }

                when {
                    AdMobPlatform.isReady("reward") -> {
                        AdEventReporter.trackAdTrigger(entrance, "admob_reward", false)
                        AdMobPlatform.loadRewardAd("reward", entrance, listener)
                        adShowing = true
                    }

                    else -> {
                        // 选择哪一个平台
                        val adPlatformPair = PriceComparator.compareRevenueByAdType("reward")
                        val adPlatform = adPlatformPair.second
                        when (adPlatform) {
                            "MAX" -> {
                                // Readiness is checked through ApplovinAdUtil.isAdReady("reward").
                                // The flag is set even if rewardTool is null and showAd is
                                // skipped.
                                if (ApplovinAdUtil.isAdReady("reward")) {
                                    val rewardAdTool = ApplovinAdUtil.rewardTool
                                    rewardAdTool?.showAd(activity, entrance, listener)
                                    adShowing = true
                                }
                            }

                            "Bigo" -> {
                                if (AdManager.isAdReady("reward")) {
                                    val bigoRewardAd = AdManager.getRewardAd()
                                    bigoRewardAd?.show(activity, entrance, listener)
                                    adShowing = true
                                }
                            }

                            "TOPON" -> {
                                if (TopOnAdUtil.isReady("reward")) {
                                    TopOnAdUtil.showRewardAd("reward", entrance, listener, activity)
                                    adShowing = true
                                }
                            }
                        }
                    }
                }
                if (adShowing) {
                    this.cancel()
                    cleanup()
                }
            }

            override fun onFinish() {
                LogUtil.logIfEnabled("UnityTool", "[$entrance]wait for reward ad timeout")
                cleanup()
                if (!adShowing) {
                    listener?.adClose(false, 0)
                }
            }
        }.start()
    }

    fun showOpenAd() {
        OpenAdManager.getInstance().disableHotSplash()
    }

    fun preloadOpenAd() {
        OpenAdManager.getInstance().enableHotSplash()
    }

    /**
     * This variant and the two below pass only isClose on to the listener and ignore currentCount.
     * The last one also logs the close.
     */
    private fun notifyInterClosed(listener: AdCloseListener?, isClose: Boolean, currentCount: Int) {
        if (listener != null) {
            listener.adClose(isClose)
        }
    }

    private fun notifyInterClosedOnTopOn(listener: AdCloseListener?, isClose: Boolean, currentCount: Int) {
        if (listener != null) {
            listener.adClose(isClose)
        }
    }

    private fun notifyInterClosedWithLog(listener: AdCloseListener?, isClose: Boolean, currentCount: Int) {
        LogUtil.logInfo("applovin_inter", "showInterAD adClose $isClose")
        if (listener != null) {
            listener.adClose(isClose)
        }
    }

    /**
     * 是否有广告可以展示
     */
    fun isAdAvailable(adType: String): Boolean {
        // Answers whether any platform already holds a loaded ad of this type. Conditions are
        // joined with ||, so checking stops at the first true one.
        val adUtil = ApplovinAdUtil

        return when (adType) {
            "reward" -> {
                AdManager.getOpenAd()
                val rewardAdTool = adUtil.rewardTool
                (rewardAdTool != null && rewardAdTool.isLoaded()) ||
                        AdManager.getRewardAd().let { it != null && it.isLoaded() } ||
                        (TopOnAdUtil.hasAd("reward"))
            }

            "inter" -> {
                val interTool = adUtil.interstitialTool
                (interTool != null && interTool.isLoaded()) ||
                        AdManager.getInterstitialAd().let { it != null && it.isLoaded() } ||
                        (TopOnAdUtil.hasAd("inter"))
            }

            "open" -> {
                // Only "open" also asks AdMob, and AdMob is checked first. For "reward" and
                // "inter", AdMob is not consulted, and any other type returns false.
                AdMobPlatform.hasAd("open") ||

                (adUtil.appOpenTool.let { it != null && it.isLoaded() }
                    || AdManager.getOpenAd().let { it != null && it.isLoaded() }
                    || TopOnAdUtil.hasAd("open"))
            }

            else -> false
        }
    }
}
