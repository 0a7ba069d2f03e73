/*
 * Manages one MAX adaptive banner view: the view is built when the object is constructed, ads load
 * into it after a delay taken from the mediation config, and the view is attached to an activity's
 * content root on demand. The listener feeds load results back into shared flags: loading blocks
 * overlapping requests, loaded marks a filled ad, and showing tracks whether the banner is on
 * screen. Failed loads retry with growing delays, while showBanner and hideBanner move the view
 * between containers and start or stop auto refresh. scheduleLoad, isAdReady and the retries all
 * go through requestAd's guards, so no second load starts while one is in flight.
 */
package com.daldevia.base.ad.platform.applovin

import ad.analytics.AdEventReporter
import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.daldevia.base.ad.AdUtil
import com.daldevia.base.ad.common.interf.AdSource
import app.device.DeviceUtil
import app.device.SizeUtils
import app.activity.ActivityHolder
import kotlin.math.min
import app.mediation.MediationConfigManager
import normal.sdk.SdkCore
import app.util2.LogUtil
import app.util2.Scheduler
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class ApplovinBannerTool(private val bannerId: String) : AdSource {
    private var adView: MaxAdView? = null
    /**
     * Kept as a Double because it feeds Math.pow directly; it is reset to 0 on a successful load
     * and on any request that is not a retry.
     */
    private var retryCount = 0.0

    // 当前承载banner的容器，切换容器时用于移除旧的广告
    private var containerRef: WeakReference<ViewGroup>? = null
    private var placementId: String? = null

    // banner是否处于展示状态
    private var showing = false

    // 追踪实际onAdLoad阶段，广告加载好了的状态
    private var loaded = false

    // 加载成功的广告网络名
    private var adNetwork: String? = null

    private var entrance: String = AdEventReporter.bannerEntrance
    private var loading = false
    private var revenue = 0.0
    private var lastAd: MaxAd? = null
    /**
     * Returns the showing flag, not loaded; the loaded state is what isShowing returns.
     */
    override fun isLoaded(): Boolean {
        return showing
    }

    /**
     * Returns the normalized network name of the last load, empty before any load; the configured
     * unit id comes from getConfiguredUnitId.
     */
    override fun getAdUnitId(): String {
        return adNetwork ?: ""
    }

    fun getConfiguredUnitId(): String {
        return bannerId
    }

    override fun setPlacement(entrance: String) {}


    override fun getAdType(): String = "mobpub_media_banner"

    init {
        createAdView()
    }

    private fun createAdView(postTutorialAdReady: Boolean = false) {
        // With no current activity the method returns before creating the view, so adView stays
        // null and every later adView?. call, including loads, showing and refresh control, does
        // nothing.
        val activity: Activity = SdkCore.getCurrentActivity() ?: return
        adView = MaxAdView(bannerId, activity)
        adView?.setListener(object : MaxAdViewAdListener {
            override fun onAdExpanded(maxAd: MaxAd) {}
            override fun onAdCollapsed(maxAd: MaxAd) {}
            override fun onAdLoaded(maxAd: MaxAd) {
                // Stores the network, placement and revenue of the new ad for later event reports
                // and for release, then clears loading so requestAd can run again.
                lastAd = maxAd
                adNetwork = ApplovinAdUtil.normalizeNetworkName(maxAd.networkName)
                placementId = ApplovinAdUtil.describeAd(maxAd)
                revenue = maxAd.revenue
                LogUtil.logInfo("applovin_banner", "onAdLoaded: adNetwork:" + adNetwork + "; thirdPartyAdPlacementId:" + placementId + "; revenue: " + revenue)
                AdEventReporter.trackAdLoaded(entrance, getAdType(), adNetwork, placementId, revenue)
                //加载成功重置重试次数
                retryCount = 0.0
                loading = false
                loaded = true
            }

            override fun onAdDisplayed(maxAd: MaxAd) {
                LogUtil.logIfEnabled("applovin_banner", "onAdDisplayed")
                showing = true
                AdEventReporter.trackAdShow(entrance, getAdType(), adNetwork, placementId, maxAd.revenue)
                ApplovinAdUtil.reportAdRevenue(maxAd)
                AdUtil.EVENT_LISTENER.logRevenue("MAX", "banner", entrance, maxAd.revenue)
            }

            override fun onAdHidden(maxAd: MaxAd) {
                LogUtil.logIfEnabled("applovin_banner", "onAdHidden:")
                AdUtil.EVENT_LISTENER.logEventWithFlag("MAX", "banner", entrance, false)
                AdEventReporter.trackAdClose(entrance, getAdType(), adNetwork, placementId)
            }

            override fun onAdClicked(maxAd: MaxAd) {
                LogUtil.logIfEnabled("applovin_banner", "onAdClicked")
                AdUtil.EVENT_LISTENER.logAdEvent("MAX", "banner", entrance)
                AdEventReporter.trackAdClick(entrance, getAdType(), adNetwork, placementId)
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                LogUtil.logIfEnabled("applovin_banner", "onAdLoadFailed:errorCode:$error")
                AdEventReporter.trackAdFailed(entrance, getAdType(), error.code.toString() + "_" + error.message)
                loading = false
                loaded = false
                // 设置重试次数
                retryCount += 1.0
                // Each consecutive failure adds one, and the eighth stops retrying, so at most
                // seven retries follow a fresh request.
                if (retryCount >= 8.0) {
                    return
                }
                //未超过阈值，指数级延迟重试
                val convertToMillis = TimeUnit.SECONDS.toMillis(
                    Math.pow(
                        2.0,
                        min(
                            6.0,
                            retryCount
                        )
                    )
                        .toLong()
                )
                // The delay is 2^min(6, retryCount) seconds: failure 1 waits 2 s, failure 3 waits
                // 8 s, failures 6 and 7 both wait 64 s; isRetry = true keeps the count.
                Scheduler.postDelayed({ requestAd(isRetry = true) }, convertToMillis)
            }

            override fun onAdDisplayFailed(maxAd: MaxAd, errorCode: MaxError) {
                // A display failure marks the banner as not showing and requests again without
                // isRetry, so the retry counter restarts at zero.
                showing = false
                LogUtil.logIfEnabled("applovin_banner", "onAdDisplayFailed:errorCode:$errorCode, $maxAd")
                AdEventReporter.trackAdError(entrance, getAdType(), adNetwork, placementId)
                requestAd()
            }
        })

        // 按自适应banner高度设置布局参数，底部居中
        val height = MaxAdFormat.BANNER.getAdaptiveSize(SdkCore.getForegroundActivity()).height
        // The adaptive height is in dp and is converted to pixels; the width matches the parent.
        val heightPx = AppLovinSdkUtils.dpToPx(SdkCore.getContext(), height)
        val adParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx)
        adParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        adView?.setLayoutParams(adParams)

        // resetWidth is computed only for the log line below.
        val screenW = SizeUtils.getScreenWidth(SdkCore.getContext())
        val resetWidth = AppLovinSdkUtils.pxToDp(SdkCore.getContext(), screenW)
        LogUtil.logIfEnabled("applovin_banner", "resetWidth:$resetWidth screenW:$screenW")

        // Auto refresh stays stopped until showBanner turns it on. The constructor uses the
        // default false, so it takes the scheduleLoad path; the direct requestAd branch runs only
        // when postTutorialAdReady is true.
        pauseAutoRefresh()
        if (!postTutorialAdReady) {
            scheduleLoad()
        } else {
            requestAd(entrance)
        }
    }

    fun requestAd(entrance: String = this.entrance, isRetry: Boolean = false) {
        // 正在加载广告，不重复加载
        if (loading) {
            LogUtil.logIfEnabled("applovin_banner", "adLoading no request")
            return
        }

        // 根据mediation配置判断广告加载开关
        val mediationConfig = MediationConfigManager.getConfig("MAX", "banner")
        // When the switch is off, nothing is changed, not even retryCount or entrance.
        if (!mediationConfig.isSwitchOn) {
            LogUtil.logIfEnabled("applovin_banner", "mediationConfig配置关闭，不请求")
            return
        }

        if (!isRetry) {
            //非重试的请求，刷新重试次数
            retryCount = 0.0
        }
        // lastAd is dropped before loading, so a release call before the next onAdLoaded sets
        // revenue to 0.0.
        lastAd = null
        loading = true
        LogUtil.logTagged("applovin_banner", "loadAd")
        // The entrance given here replaces the stored one that every later event report uses.
        this.entrance = entrance
        AdEventReporter.trackAdRequest(entrance, getAdType(), null)

        adView?.loadAd()
    }

    fun showBanner(toForeground: Boolean, entrance: String) {
        // toForeground picks SdkCore's foreground activity, otherwise the one held by
        // ActivityHolder; if either the activity or its content root is null, the call ends
        // without changing any state.
        val activity = if (toForeground) SdkCore.getForegroundActivity() else ActivityHolder.getInstance().activity
        val rootView = activity?.findViewById<ViewGroup>(android.R.id.content)
        if (activity == null || rootView == null) {
            LogUtil.logIfEnabled("applovin_banner", "找不到可以展示的容器 activity = $activity, rootView = $rootView")
            return
        }

        // 切换容器
        containerRef?.get()?.let { currentContainer ->
            if (currentContainer != rootView) {
                // The view is removed from the previous container only when the target root
                // differs; if the weak reference has been cleared, nothing is removed.
                adView?.let { currentContainer.removeView(it) }
            }
        }

        containerRef = WeakReference(rootView)
        this.entrance = entrance
        // 没有广告视图或已添加到容器中时不再添加
        if (adView == null || rootView.indexOfChild(adView) != -1) {
            // If the view is already under this root, only containerRef and entrance change:
            // showing, the show event, the placement and auto refresh are not set again.
            return
        }

        showing = true
        AdUtil.EVENT_LISTENER.logEvent("MAX", "banner", this.entrance)
        rootView.addView(adView)

        // The placement is the number of days since first open as a string, e.g. day 3 gives "3".
        adView?.placement = DeviceUtil.getDaysSinceFirstOpen().toString()
        enableAutoRefresh()

        LogUtil.logIfEnabled("applovin_banner", "广告展示 activity = $activity, rootView = $rootView")
    }

    fun enableAutoRefresh() {
        LogUtil.logIfEnabled("applovin_banner", "开启自动刷新")
        adView?.startAutoRefresh()
    }

    fun pauseAutoRefresh() {
        // The allow_pause_auto_refresh_immediately extra parameter is set on every call, right
        // before stopAutoRefresh.
        adView?.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
        adView?.stopAutoRefresh()
    }

    fun hideBanner() {
        LogUtil.logIfEnabled("applovin_banner", "关闭自动刷新")
        // Only showing is cleared; loaded stays true, so isShowing and isAdReady still report the
        // cached ad after hiding.
        showing = false

        containerRef?.get()?.removeView(adView)

        pauseAutoRefresh()
    }

    // 按mediation配置延迟加载广告
    fun scheduleLoad() {
        // isShowing returns loaded, so a filled ad skips the delayed request.
        if (isShowing()) {
            LogUtil.logIfEnabled("applovin_banner", "已缓存有广告，不重复请求")
            return
        }

        val config = MediationConfigManager.getConfig("MAX", "banner")
        if (config.isSwitchOn) {
            //加载mediation配置的对应初始化延时时间
            val delaySecond = config.lazyInitSecond
            LogUtil.logIfEnabled("applovin_banner", "延迟 ${delaySecond} s加载广告")
            // lazyInitSecond is in seconds, e.g. 3 -> 3000 ms; requestAd checks the switch again
            // when the delay ends.
            Scheduler.postDelayed({ requestAd() }, delaySecond * 1000L)
        } else {
            LogUtil.logIfEnabled("applovin_banner", "mediationConfig配置关闭，不请求")
        }
    }

    override fun release() {
        // 以最近一次加载的广告价值修正当前记录的价值
        val newRevenue = lastAd?.revenue ?: 0.0
        if (newRevenue.compareTo(revenue) != 0) {
            LogUtil.logIfEnabled("applovin_banner", "修正广告价值为：$newRevenue")
            revenue = newRevenue
        }
    }

    override fun getRevenue(): Double {
        return revenue
    }

    override fun isAdReady(): Boolean {
        // The result is loaded, read through isShowing; when it is false, requestAd also runs with
        // the stored entrance, so a readiness check can start a load.
        val isReady = isShowing()
        if (!isReady) {
            requestAd()
        }
        return isReady
    }

    override fun isShowing(): Boolean {
        return loaded;
    }
}
