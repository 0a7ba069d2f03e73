/*
 * Boots a library from the host Application, then tracks which activity is visible and whether the
 * app is in the foreground. init stores the Application and sets up storage, crash handling and
 * logging. Only in the main process does it register the lifecycle callbacks and call startInit;
 * other processes get a separate WebView data directory on Android P and later. startInit bumps a
 * stored launch count, starts the advertising-ID lookup, reports app info and starts a country
 * lookup, whose callback requests ad platforms and configs and then posts to countryLiveData.
 * getApplication and getContext need init to have run first.
 */
package normal.sdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebView
import androidx.lifecycle.MutableLiveData
import ads.AdConfigManager
import ads.AdPlatformManager
import ads.RemoteConfig
import ad.scene.AdSceneManager
import app.activity.ActivityHolder
import app.device.DeviceInfo
import app.device.DeviceUtil
import app.device.PackageUtil
import app.mediation.MediationConfigManager
import app.stat.AppUseTimer
import app.stat.StatisticsTracker
import app.util2.AppUtils
import app.util2.ConnectivityMonitor
import app.util2.LogUtil
import app.util2.MiscUtils
import app.util2.Scheduler
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.daldevia.base.ad.AdUtil
import ads.tracking.FirebaseReporter
import country.CountryProvider
import component.ComponentInit
import app.crash.CrashHandler
import galdelia.attribution.GaldeliaCampaignTracker
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import org.litepal.LitePal
import api.ExposedApi
import push.PushRegistry
import statistics.upload.StatisticsCacheHelper
import prefs.PrefsManager

/**
 * Title: SDK样板代码
 *
 */
object SdkCore {
    private const val LOG_TAG = "NormalLibSdk"

    /**
     * Set in init to the negation of PrefsManager's isRegionAllowed; as a JvmField it is a plain
     * static field for Java callers and can be written from outside this object.
     */
    @kotlin.jvm.JvmField
    var regionRestricted: Boolean = false
    /**
     * True until init replaces it with whether the current process is the main process; read
     * through isSdkEnabled.
     */
    private var sdkEnabled: Boolean = true

    /**
     * Started minus stopped activities. Example: A starts (1), B starts (2), A stops (1) keeps the
     * app foreground; B stops (0) marks it background.
     */
    private var activeActivityCount: Int = 0

    /**
     * Weak so a paused or finished activity can still be collected; get() can return null even
     * when this reference is non-null.
     */
    private var foregroundActivityRef: WeakReference<Activity>? = null

    /**
     * 最近一个Resume的Activity
     */
    private var lastActivityRef: WeakReference<Activity>? = null

    /**
     * Null until the end of main-process init, and never set in other processes, so the ?. calls
     * in the callbacks skip timer work there.
     */
    private var foregroundListener: AppUseTimer? = null

    /**
     * Receives the geo-availability flag from onCountryFetched; postValue lets it be set from a
     * non-main thread.
     */
    private val countryLiveData = MutableLiveData<Boolean>()


    /**
     * 应用是否处于前台
     */
    var inForeground: Boolean = true
        /**
         * Starts true, so the first onActivityStarted does not call resumeTimer; it only becomes
         * false when the started-activity count reaches zero.
         */
        private set

    @kotlin.jvm.JvmField
    var debugMode: Boolean = false // = false 时不允许设置渠道号

    /**
     * Built once with this object; init must call config.init before anything reads getConfig.
     */
    @JvmStatic
    val config: AdSdk = ProductToolSdk()

    /**
     * getApplication and getContext throw UninitializedPropertyAccessException if used before init
     * assigns this.
     */
    private lateinit var application: Application

    @ExposedApi
    @JvmStatic
    fun getForegroundActivity(): Activity? {
        // Null both when no activity was ever set and when the referenced activity has been
        // collected.
        return if (foregroundActivityRef == null) null else foregroundActivityRef!!.get()
    }

    /**
     * Registered only in the main process: resume and pause keep the foreground reference, while
     * start and stop keep the counter and the foreground flag.
     */
    private val activityCallbacks: Application.ActivityLifecycleCallbacks =
        object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
                LogUtil.logTagged(LOG_TAG, "onActivityPaused $activity")
                // Identity check: a pause that arrives after another activity was resumed leaves
                // the newer activity in place.
                if (getForegroundActivity() === activity) setForegroundActivity(null)
            }

            override fun onActivityResumed(activity: Activity) {
                LogUtil.logTagged(LOG_TAG, "onActivityResumed $activity")

                // ActivityHolder's copy is what initAdNetworks later reads to start ad networks.
                ActivityHolder.getInstance().setActivity(activity)
                setLastActivity(activity)
                setForegroundActivity(activity)
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityStarted(activity: Activity) {
                LogUtil.logTagged(LOG_TAG, "onActivityStarted $activity")

                activeActivityCount++

                MiscUtils.syncNetworkTime();  //每次回到前台或者恢复都校正一下时间

                //计时器恢复
                if (!inForeground) {
                    inForeground = true
                    LogUtil.logIfEnabled(LOG_TAG, "app into forground ")
                    // Runs only on the background-to-foreground transition, not on each activity
                    // start.
                    foregroundListener?.resumeTimer()
                }
            }

            override fun onActivityStopped(activity: Activity) {
                LogUtil.logTagged(LOG_TAG, "onActivityStopped $activity")

                // Every stop decrements, and the count is compared with <= 0, so the background
                // steps run whenever it reaches zero or below.
                activeActivityCount--

                if (activeActivityCount <= 0) {
                    //没有界面处于Foreground了
                    inForeground = false
                    LogUtil.logIfEnabled(LOG_TAG, "app out of forground ")
                    foregroundListener?.pauseTimer()    //停止计时器

                    // Cached statistics are uploaded if due, with "app stop" as the reason string.
                    StatisticsCacheHelper.uploadIfDue("app stop")
                }
            }
        }

    @ExposedApi
    @JvmStatic
    fun init(application: Application, customConfig: AdConfig2?) {
        // Assigned first because getContext, used by printDebugInfo and startInit, reads this
        // field.
        this.application = application

        // Taken from the host app's debuggable flag; it gates logging, the FCM token print, the
        // shot_ms write below and setChannel.
        debugMode = AppUtils.isDebuggable(application)
        config.init(
            application, customConfig
        )
        // This local shadows the config property, so later uses of config in init refer to the
        // AdConfig2 returned here.
        val config: AdConfig2 = config.getConfig()
        regionRestricted = !PrefsManager.getInstance().isRegionAllowed()
        LitePal.initialize(application)

        ComponentInit.init(application)

        CrashHandler.enable()

        LogUtil.setEnabled(debugMode) // 仅当debug时日志打印


        // Only the main process goes on to register callbacks and run startInit.
        sdkEnabled = PackageUtil.isMainProcess(application!!)
        if (sdkEnabled) {
            printDebugInfo(config)

            application.registerActivityLifecycleCallbacks(activityCallbacks)

            MiscUtils.syncNetworkTime()

            startInit()

            foregroundListener = AppUseTimer()
            ConnectivityMonitor.register(application.applicationContext)
        } else {
            // 多进程时为非主进程的 WebView 设置独立的数据目录
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // The process name becomes the suffix, so each non-main process gets its own
                // WebView directory; this must happen before any WebView is created in that
                // process.
                WebView.setDataDirectorySuffix(PackageUtil.getCurProcessName())
            }
        }

        // debug 时打印一份FCM token
        if (debugMode) {
            // The token arrives asynchronously; logFcmToken logs either the token or the failure.
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener { task: Task<String?> -> logFcmToken(task) }
        }

        // debug 模式下，将shot_ms设置为渠道号
        if (debugMode && config.userMediaSource.length > 0) {
            // The same shot_ms key that setChannel writes, filled here from a non-empty
            // userMediaSource.
            PrefsManager.getInstance().putString("shot_ms", config.userMediaSource)
        }
    }

    /**
     * Empty hooks: this and the three below return at once with no effect.
     */
    @ExposedApi
    @Suppress("unused")
    fun releaseHook() {
    }

    @ExposedApi
    fun preloadHook() {
    }

    @ExposedApi
    @Suppress("unused")
    fun postLoadHook() {
    }

    @ExposedApi
    @Suppress("unused")
    fun resetHook() {
    }


    /**
     * On failure it logs the exception and stops; on success it casts the result to String?, which
     * may be null.
     */
    private fun logFcmToken(task: Task<*>) {
        if (!task.isSuccessful) {
            LogUtil.logInfo(
                "FirebaseMessage", "Fetching FCM registration token failed " + task.exception
            )
            return
        }

        // 获取 FCM 注册令牌
        val token = task.result as String?

        LogUtil.logInfo("FirebaseMessage", "FirebaseMessaging token : $token")
    }


    /**
     * Called by CountryProvider once the country lookup finishes; the ad-platform, remote-config,
     * ad-config and campaign requests all start before observers get the flag.
     */
    private fun onCountryFetched(isGeoAvailable: Boolean) {
        AdPlatformManager.getInstance().requestPlatform()

        // The request tag includes the launch count; on the third launch it reads GotCountry_3.
        RemoteConfig.getInstance().pullConfigs("GotCountry_" + getLaunchCount())

        AdConfigManager.getInstance().requestConfig()

        GaldeliaCampaignTracker.requestServerCampaign()

        countryLiveData.postValue(isGeoAvailable)
    }

    val isRegionRestricted: Boolean
        get() {
            return regionRestricted
        }
    val isSdkEnabled: Boolean
        get() {
            return sdkEnabled
        }
    /**
     * Readiness here means only that MediationConfigManager reports some open ad enabled, not that
     * init finished.
     */
    fun isSdkReady(): Boolean {
            return MediationConfigManager.isAnyOpenAdEnabled()
        }

    private var adsInitScheduled = false

    @ExposedApi
    fun initAds() {
        // The flag is set before the delayed run. If no activity is held when initAdNetworks runs,
        // the flag is cleared so that a later call tries again.
        if (adsInitScheduled) {
            return
        }

        // The open-ad preload runs only on a call that passes the guard, before the flag is set.
        AdUtil.preloadOpenAd()
        adsInitScheduled = true

        Scheduler.runDelayed(::initAdNetworks, 2500)
    }

    private fun initAdNetworks() {
        // Filled by onActivityResumed; null here means no activity has been resumed yet.
        val act = ActivityHolder.getInstance().getActivity()
        if (act == null) {
            adsInitScheduled = false
            return
        }

        // 初始化广告平台
        AudienceNetworkAds.initialize(act)

        // The ad utilities are set up after the Audience Network init, using the same activity.
        AdUtil.initAds(act, false)

        // The retention event is logged only when the activity check passed.
        FirebaseReporter.logRetentionEvent()
    }

    /**
     * Logs package, version, build type, server package name and domain, then config's own values;
     * it returns at once outside debug mode.
     */
    fun printDebugInfo(config: AdConfig2) {
        if (!debugMode) {
            return
        }
        val ctx = getContext()

        LogUtil.logTagged(
            LOG_TAG,
            "============================================================================="
        )
        LogUtil.logTagged(
            LOG_TAG, "SDK revision = 39f25c8, buildTime = 2024-07-26 14:58:07"
        )
        LogUtil.logTagged(LOG_TAG, "包名：" + ctx.packageName)
        LogUtil.logTagged(LOG_TAG, "版本名：" + AppUtils.getVersionName(ctx))
        LogUtil.logTagged(LOG_TAG, "版本号：" + AppUtils.getVersionCode(ctx))
        LogUtil.logTagged(
            LOG_TAG, "BuildType：" + (if (isDebugMode()) "debug" else "release")
        )
        LogUtil.logTagged(
            LOG_TAG,
            "-----------------------------------------------------------------------------"
        )
        // serverPackageName falls back to the app's own package when the config gives none.
        LogUtil.logTagged(LOG_TAG, "与服务器交互的包名：" + this.serverPackageName)
        LogUtil.logTagged(LOG_TAG, "服务器域名：" + this.serverDomain)
        LogUtil.logTagged(
            LOG_TAG, "============================================================================="
        )
        config.logConfig()
    }

    fun setLaunchCount(launchCount: Int) {
        PrefsManager.getInstance().putInt("key_int_launch_count", launchCount)
    }

    /**
     * The lookup runs as a Scheduler task; the nullable Future is handled in handleGaidResult.
     */
    fun fetchGaidAsync(context: Context): Future<String?>? {
        return Scheduler.submit { fetchGaid(context) }
    }

    fun getInitConfig(): AdConfig2 {
        return config.getConfig()
    }

    fun getCountryLiveData(): MutableLiveData<Boolean> {
        return countryLiveData
    }

    fun getLaunchCount(): Int {
        return PrefsManager.getInstance().getInt(
            "key_int_launch_count", 0
        )
    }

    /**
     * Runs once from init in the main process. The launch count is increased before the country
     * lookup starts, so onCountryFetched reads this launch's value: a stored 2 becomes 3.
     */
    fun startInit() {
        val ctx: Context = getContext()

        val launch_count = getLaunchCount() + 1
        setLaunchCount(launch_count)

        // The GAID lookup starts first, so statistics upload is paused before later steps can
        // queue stats.
        requestGaid(ctx)
        DeviceInfo.requestOaid(ctx)

        reportAppInfo(ctx)

        // 初始化所有平台
        MediationConfigManager.initConfigs()
        AdSceneManager.init()
        AdUtil.flushAdTracker()

        // 获取国家
        CountryProvider.getInstance()
            .fetchCountry { isGeoAvailable: Boolean -> this.onCountryFetched(isGeoAvailable) }

        config.preloadAds()

        // A due upload is attempted at start with "app start init" as the reason.
        StatisticsCacheHelper.uploadIfDue("app start init")
        // 注册网络状态变化监听
        val networkStateListener: ConnectivityMonitor.ConnectivityListener =
            NetworkStateListener()
        // The listener is added each time startInit runs; it only reacts to the network becoming
        // available.
        ConnectivityMonitor.addListener(networkStateListener)
    }

    private class NetworkStateListener : ConnectivityMonitor.ConnectivityListener {
        override fun onConnectivityChanged(isAvailable: Boolean) {
            // Losing connectivity does nothing; only a change to available triggers an upload
            // check.
            if (isAvailable) {
                StatisticsCacheHelper.uploadIfDue("network connected")
            }
        }
    }

    fun reportAppInfo(ctx: Context) {
        val googleToken: String = PrefsManager.getInstance().getGoogleToken()
        // A stored non-empty Google token is handed to PushRegistry; an empty one is skipped.
        if (!TextUtils.isEmpty(googleToken)) {
            PushRegistry.getInstance().setToken(googleToken)
        }

        // 往 firebase 传递 app自定义的属性信息
        FirebaseReporter.setUserProperty(
            "app_version", DeviceUtil.getVersionCode(ctx).toString()
        )
        // The country user property comes from the SIM, not from the country lookup.
        FirebaseReporter.setUserProperty("country", DeviceUtil.getSimCountry(ctx))


        PrefsManager.getInstance().initChannel()
        PrefsManager.getInstance().checkStoreChannel()
    }


    fun requestGaid(context: Context) {
        // handleGaidResult clears this flag whatever the outcome, so a failed attempt is not
        // repeated here unless the flag is set again.
        if (PrefsManager.getInstance().isGaidFetchNeeded()) {
            LogUtil.logInfo("statistics", "start get gaid")

            // Upload stays off until handleGaidResult stores the ID and turns it back on.
            StatisticsTracker.uploadEnabled.set(false)

            // Start time in epoch milliseconds, used to measure how long the lookup took.
            val calendar = System.currentTimeMillis()
            val future: Future<String?>? = fetchGaidAsync(context)

            // The blocking wait on the Future runs on a Scheduler task instead of the caller's
            // thread.
            Scheduler.execute { handleGaidResult(future, calendar) }
        }
    }

    /**
     * gaid and result both start empty, so a null Future stores an empty GAID and reports an empty
     * result.
     */
    private fun handleGaidResult(future: Future<String?>?, calendar: Long) {
        var gaid: String? = ""

        var result: String? = ""
        if (future != null) {
            try {
                // Waits at most 2000 ms; after a timeout, interruption or execution error the GAID
                // stays empty and result names the exception.
                gaid = future.get(2000L, TimeUnit.MILLISECONDS)
                if (gaid == null) {
                    gaid = ""
                }

                if (TextUtils.isEmpty(gaid)) {
                    result = "EmptyResult"  // 返回成功，但是广告id为空
                } else {
                    result = "GetGAIDSuccess"
                    // Dashes are stripped: "ab-cd-ef" is stored as "abcdef".
                    gaid = gaid.replace("-", "")
                }
            } catch (e: ExecutionException) {
                result = "ExecutionException"
                e.printStackTrace()
            } catch (e: InterruptedException) {
                result = "InterruptedException"
                e.printStackTrace()
            } catch (e: TimeoutException) {
                result = "TimeoutException"
                e.printStackTrace()
            }
        }

        // The ID is stored under both keys even when empty.
        PrefsManager.getInstance().setGaidFetchNeeded(false)
        PrefsManager.getInstance().putString("shot_gaid", gaid)
        PrefsManager.getInstance().setGaid(
            gaid
        )

        StatisticsTracker.getInstance().updateGaid(gaid, PrefsManager.getInstance().getGoogleToken())

        StatisticsTracker.uploadEnabled.set(true)

        // Sends the stats queued while upload was off.
        StatisticsTracker.flushPendingStats()

        // 记录获取GAID 的执行情况
        val duration = System.currentTimeMillis() - calendar
        StatisticsTracker.trackWithRemarks(
            "get_gaid_result", null, result, duration.toString()
        )
    }

    /**
     * getAdvertisingIdInfo blocks and must not run on the main thread, so it is only reached
     * through fetchGaidAsync.
     */
    private fun fetchGaid(context: Context): String? {
        val adInfo: AdvertisingIdClient.Info =
            AdvertisingIdClient.getAdvertisingIdInfo(context)
        return adInfo.id
    }

    @ExposedApi
    fun setChannel(channel: String?) {
        // Outside debug mode the channel cannot be changed.
        if (!debugMode) {
            return
        }

        if (channel != null && !channel.isBlank()) {
            PrefsManager.getInstance().putString(
                "shot_ms", channel
            )
            // Ads are preloaded again after the new value is written.
            this.config.preloadAds()
        }
    }

    @ExposedApi
    fun getCurrentActivity(): Activity? {
        // foregroundActivityRef is set on resume and cleared on pause of the same activity. The last
        // resumed activity is the fallback here.
        var activity = getForegroundActivity()
        if (activity == null) {
            activity = getLastActivity()
        }
        return activity
    }

    @ExposedApi
    fun setLastActivity(activity: Activity?) {
        // Null clears the reference instead of wrapping null.
        lastActivityRef = if (activity != null) WeakReference(activity) else null
    }

    @ExposedApi
    fun setForegroundActivity(activity: Activity?) {
        foregroundActivityRef = if (activity != null) WeakReference(activity) else null
    }

    @ExposedApi
    @JvmStatic
    fun getLastActivity(): Activity? {
        return if (lastActivityRef == null) null else lastActivityRef!!.get()
    }

    @ExposedApi
    @JvmStatic
    fun getContext(): Context = getApplication().applicationContext

    @ExposedApi
    @JvmStatic
    fun getApplication(): Application {
        return application
    }

    @JvmStatic
    fun isDebugMode(): Boolean {
            return debugMode
        }

    @get:ExposedApi
    @get:JvmStatic
    val serverPackageName: String
        get() {
            // Example: an empty config packageName returns the context's own package name.
            val pkgName: String = config.packageName
            return if (TextUtils.isEmpty(
                    pkgName
                )
            ) getContext().packageName else pkgName
        }

    @get:ExposedApi
    val serverDomain: String
        get() {
            // TextUtils.isEmpty also treats null as empty, so the result is never null.
            val domain: String = config.statisticsUrl
            return if (TextUtils.isEmpty(
                    domain
                )
            ) "" else domain
        }
}
