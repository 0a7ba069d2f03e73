/*
 * Reports analytics to Firebase Analytics: attribution values become user properties, while level,
 * day-one ad and retention milestones become named events. Each milestone method loads a list of
 * numeric strings from AppConfig under a config key, matches the current level or day count
 * against it as a string, and builds the event name from that value. logEventWithName is the
 * shared path that drops null or empty names before logging. Retention events also go to
 * StatisticsTracker and AdEventTracker, and a per-event PrefsManager flag means each is reported
 * once. requestNotificationPermission separately maps the notification permission state onto a
 * three-argument callback.
 */
package ads.tracking

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import androidx.core.content.ContextCompat
import app.activity.AppConfig
import app.device.DeviceUtil
import app.stat.StatisticsTracker
import app.util2.AppUtils
import app.util2.LogUtil
import com.google.firebase.analytics.FirebaseAnalytics
import normal.sdk.SdkCore
import prefs.PrefsManager
import galdelia.attribution.AdEventTracker

/**
 * firebase公用类
 */
object FirebaseReporter {
    /**
     * Set once in init and used by setUserProperty.
     */
    @JvmField
    var firebaseAnalytics: FirebaseAnalytics

    /**
     * These four lists are passed to AppConfig.loadValuesForKey with the "retention",
     * "newuser_day1_ad", "newuser_day1_level" and "alluser_level" keys respectively.
     */
    @JvmField
    val retentionList = ArrayList<String>()
    @JvmField
    val day1AdsList = ArrayList<String>()
    @JvmField
    val day1LevelList = ArrayList<String>()
    @JvmField
    val allUserLevelList = ArrayList<String>()

    init {
        // Runs on first access to the object, so SdkCore must already hold a context by then.
        firebaseAnalytics = FirebaseAnalytics.getInstance(SdkCore.getContext())
    }

    interface PermissionCallback {
        /**
         * 处理Fcm权限请求回调
         * @param isGranted true 权限己授予
         * @param isShowPerTipDialog true 可以继续弹窗，申请授权，false 跳入设置界面选择
         * @param permissionName 请求授权的权限名称
         */
        fun onPermissionResult(isGranted: Boolean, isShowPerTipDialog: Boolean, permissionName: String)
    }

    fun requestNotificationPermission(activity: Activity, callback: PermissionCallback) {
        // Below API 33 notifications need no runtime grant, so the callback reports granted
        // without checking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            callback.onPermissionResult(true, false, Manifest.permission.POST_NOTIFICATIONS)
            return;
        }
        val isGranted = ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        if (isGranted) {
            LogUtil.logDebug("firebase", "FCM: permission granted");
            callback.onPermissionResult(true, false, Manifest.permission.POST_NOTIFICATIONS)
            return
        }
        // True means a rationale dialog may be shown before asking again; otherwise the callback
        // is told not to show the tip dialog.
        if (activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
            callback.onPermissionResult(false, true, Manifest.permission.POST_NOTIFICATIONS)
        } else {
            callback.onPermissionResult(false, false, Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /**
     * 数据分析事件上报
     * Firebase:多渠道来源，media_source、ad_campaign、ad_campaign_id、ad_creative、ad_set、ad_site_id、agent_code、is_first_install
     */
    fun logAttribution(mediaSource: String, adCampaign: String, adCampaignId: String, adCreative: String,
                       adSet: String, adSite: String, agentCode: String, isFirstInstall: Boolean) {

        LogUtil.logInfo("firebase", "media_source:" + mediaSource + "; ad_campaign:" + adCampaign + "; ad_campaign_id:" + adCampaignId + "; ad_creative:" + adCreative + "; ad_set:" + adSet + "; ad_site_id:" + adSite + "; agent_code:" + agentCode + "; is_first_install:" + isFirstInstall + ";")
        setUserProperty("media_source", mediaSource)
        setUserProperty("ad_campaign", adCampaign)
        setUserProperty("ad_campaign_id", adCampaignId)
        setUserProperty("ad_creative", adCreative)
        setUserProperty("ad_set", adSet)
        setUserProperty("ad_site_id", adSite)
        setUserProperty("agent_code", agentCode)
        // The Boolean is sent as the string "true" or "false", because user properties take string
        // values.
        setUserProperty("is_first_install", isFirstInstall.toString())
    }

    /**
     * 设置用户属性
     */
    fun setUserProperty(key: String, value: String?) {
        LogUtil.logInfo("firebase", "key:" + key + ", value:" + value)

        // A null value is passed straight through to Firebase.
        firebaseAnalytics.setUserProperty(key, value)
    }

    /**
     * 上传userLevel事件。
     * 格式: allusers : alluser_level_{level}
     * 格式: newusers : newuser_day1_level_{level}
     */
    fun logUserLevelEvent(finishLevel: Int) {
        val usrLevels = AppConfig.loadValuesForKey("alluser_level", allUserLevelList)
        val day1Levels = AppConfig.loadValuesForKey("newuser_day1_level", day1LevelList)
        // Returns only when both lists are empty; if just one is empty, the other still drives
        // reporting.
        if (usrLevels.isEmpty() && day1Levels.isEmpty()){
            LogUtil.logIfEnabled("AppConfig","usrLevels or day1Levels config empty ")
            return
        }

        //一天用户完成指定level 仅日志中上传
        var stNewLevel: String? = null
        // Matching is by string, so finishLevel 5 matches only an entry "5" and yields
        // "newuser_day1_level_5".
        if (day1Levels.contains(finishLevel.toString())) {
            stNewLevel = "newuser_day1_level_$finishLevel"
        }

        //所有用户完成指定level
        var stAllLevel: String? = null
        if (usrLevels.contains(finishLevel.toString())) {
            stAllLevel = "alluser_level_$finishLevel"
        }

        //记录所有用户以及指定关卡上报
        logEventWithName(stAllLevel)

        //非首次打开应用，且距首次打开为第一天
        val isNewUserDay1 = !PrefsManager.getInstance().isFirstOpen() && DeviceUtil.getDaysSinceFirstOpen() == 1
        if (isNewUserDay1) {
            logEventWithName(stNewLevel)
        }
    }

    /**
     * 上传广告曝光（展示）数据
     */
    fun logDay1AdEvent(level: Int) {
        //非首次打开应用，且距首次打开为第一天
        val isNewUserDay1 = !PrefsManager.getInstance().isFirstOpen() && DeviceUtil.getDaysSinceFirstOpen() == 1
        // The day check runs before the config lookup, so the ad list is never loaded for other
        // users.
        if (!isNewUserDay1){
            return
        }

        val usrLevels = AppConfig.loadValuesForKey("newuser_day1_ad", day1AdsList)
        if (usrLevels.isEmpty()){
            LogUtil.logIfEnabled("AppConfig","day1AdsConfig config empty ")
            return
        }

        // For level 3 with "3" configured, the event is "newuser_day1_ad_3".
        if (usrLevels.contains(level.toString())){
            logEventWithName("newuser_day1_ad_$level")
        }
    }

    /**
     * 上报事件
     */
    fun logEventWithName(eventWithName: String?) {
        // Null or empty names are ignored, which lets callers pass an unmatched optional name
        // directly.
        if (TextUtils.isEmpty(eventWithName)){
            return;
        }

        LogUtil.logInfo("firebase", "eventWithName:" + eventWithName)
        // Gets the instance from AppUtils' context rather than using the cached field.
        val analytics = FirebaseAnalytics.getInstance(AppUtils.getAppContext())
        analytics.logEvent(eventWithName!!,null)
    }

    /**
     * 用户进入游戏时，上报 dayN_retention
     * 如 day7_retention 表示在 7 天时留存用户,以此类推。
     */
    fun logRetentionEvent() {
        val diffDay = DeviceUtil.getDaysSinceFirstOpen()
        var eventWithName: String? = null
        val retentions = AppConfig.loadValuesForKey("retention", retentionList)
        if (retentions.isEmpty()){
            LogUtil.logIfEnabled("AppConfig","retention config empty ")
            return
        }

        // With diffDay 7 and "7" configured, the name becomes "day7_retention"; an unmatched day
        // leaves it null, and the next check returns.
        if (retentions.contains(diffDay.toString())) {
            eventWithName = "day" + diffDay + "_retention"
        }
        if (TextUtils.isEmpty(eventWithName)) {
            return
        }
        // The event name doubles as the preference key; a missing key defaults to true, meaning
        // the event has not been reported yet.
        val isFirst = PrefsManager.getInstance().getBoolean(eventWithName, true)
        if (isFirst) {
            //上报第 N 日留存用户
            StatisticsTracker.trackEventOnly(eventWithName)

            //上报数据分析
            logEventWithName(eventWithName)

            // The flag is written only after all three reporters are called, so each dayN event is
            // sent once while the stored flag remains.
            AdEventTracker.trackEvent(eventWithName!!)

            //记录
            PrefsManager.getInstance().putBoolean(eventWithName!!,false)
        }
    }
}
