/*
 * Decides, for each named scene, whether a user action should show an interstitial or a rewarded
 * ad. The rules come from configs loaded by reloadConfigs, and the counters and close times are
 * kept in MmkvStore. init must run first: it fills the config map and registers an ad event
 * listener that stamps close times. checkShowSceneByName or checkShowScene increments the scene's
 * trigger count, applies the start, time and count gates to non-forced scenes, then hands off to
 * the callback's forced-ad hook or to dispatchAd. When the ad closes, onSceneAdClosed stores the
 * next allowed trigger count and reports the outcome through onResult.
 */
package ad.scene

import android.util.ArrayMap
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.daldevia.base.ad.AdEventLogger
import com.daldevia.base.ad.AdUtil
import com.daldevia.base.ad.common.adListener.RewardAdCloseListener
import com.daldevia.base.ad.common.interf.AdTimingPolicy
import ads.RemoteConfig
import app.storage.MmkvStore
import app.util2.LogUtil
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.Locale

object AdSceneManager {

    /**
     * Marker for parameters that hold a scene key. Its source retention means it adds no runtime
     * check.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class SceneAnnotation

    // 结果回调
    interface SceneCallback {
        /**
         * Receives the outcome of a check. config is null when the scene has no loaded config.
         */
        fun onResult(ok: Boolean, config: AdSceneConfig?)
        /**
         * checkShowScene calls this instead of dispatchAd for a forced scene, but only when
         * canHandleForceAd returns true.
         */
        fun doWorkWhenForceAd(
            scene: String, entrance: String, callback: SceneCallback,
            timingPolicy: AdTimingPolicy? = null, config: AdSceneConfig
        )

        fun canHandleForceAd(): Boolean
    }

    const val logTag = "AdConfigMgr"

    // 点击滤镜
    const val clickFilterScene = "click_filter"

    // 页面返回
    const val pageBackScene = "page_back"

    // 点击保存
    const val clickSaveScene = "click_save"

    // 去水印
    const val removeWatermarkScene = "remove_watermark"

    // 打开广告
    const val openAdScene = "open_ad"

    // 生成图
    const val createPicScene = "create_pic"

    // 所有场景
    const val allScenes = "all"

    // 默认场景列表
    private val defaultScenes = listOf(
        clickFilterScene,
        pageBackScene,
        clickSaveScene,
        removeWatermarkScene,
        openAdScene,
        createPicScene,
    )

    private const val closeTimeKeyPrefix = "key_int_ad_scene_close_time_" // 广告关闭时间，使用时间戳

    private const val triggerCountKeyPrefix = "key_int_ad_scene_trigger_count_" // 发生动机的次数，即用户触发功能的次数

    private const val nextShowCountKeyPrefix = "key_int_ad_scene_next_show_count_" // 和触发次数匹配的下次展示次数，由 触发次数 + interval 计算得到

    // 场景配置，按场景 key 查询
    private val configs = ArrayMap<String, AdSceneConfig>()

    fun init() {
        // Flagged events and revenue events both stamp the current time as the close time of the
        // scene resolved from the entrance. Entrances that resolve to null are only logged.
        // latestCloseTime reads these stamps.
        AdUtil.addEventListener(object : AdEventLogger {

            override fun logEvent(adPlatform: String, adType: String, entrance: String) {
            }

            override fun logEventWithFlag(
                adPlatform: String,
                adType: String,
                entrance: String,
                success: Boolean
            ) {
                val curTime = currentMillis()
                val adScene = resolveScene(entrance)
                adScene?.let { saveCloseTime(it, curTime) }
                LogUtil.logTagged(
                    logTag,
                    "$adPlatform-${adType}广告关闭，adScene = $adScene， 时间：$curTime"
                )
            }

            override fun logAdEvent(adPlatform: String, adType: String, entrance: String) {
            }

            override fun logRevenue(
                adPlatform: String,
                adType: String,
                entrance: String,
                amount: Double
            ) {
                val curTime = currentMillis()
                val adScene = resolveScene(entrance)
                adScene?.let { saveCloseTime(it, curTime) }
                LogUtil.logTagged(
                    logTag,
                    "$adPlatform-${adType}广告展示，adScene = $adScene， 时间：$curTime"
                )
            }
        })

        // Configs load immediately, so checks work before remote config arrives. They reload on
        // each configState equal to state_success, and any other state leaves the current map
        // untouched.
        reloadConfigs()
        val remoteConfig = RemoteConfig.getInstance()
        val liveData = remoteConfig.configState
        liveData.observeForever { state ->
            if (state != "state_success") {
                return@observeForever
            }
            reloadConfigs()
        }
    }

    private fun reloadConfigs() {
        // The map is cleared before parsing, so a failed parse leaves it empty.
        // checkShowSceneByName then reports ok = true with a null config for every scene.
        configs.clear()
        val scene = "scene_ad_config"
        var sceneConfig = RemoteConfig.getInstance().getRemoteList(scene, AdSceneConfig::class.java)
        if (sceneConfig.isNullOrEmpty()) {
            // 无服务器配置，使用默认配置
            LogUtil.logIfEnabled(logTag, "parseConfig 无服务器配置，使用默认配置")
            // In the fallback list, click_filter, page_back and click_save are non-forced inter
            // ads. They start from the second trigger, are two minutes apart and are linked to all
            // scenes. remove_watermark is a forced reward ad from the first trigger.
            val adSceneConfigStr =
                "[{\"scene\":\"click_filter\",\"is_force\":false,\"ad_type\":\"inter\",\"interval_time\":2,\"linkage_scene\":\"all\",\"start_sequence\":2,\"interval\":0},{\"scene\":\"page_back\",\"is_force\":false,\"ad_type\":\"inter\",\"interval_time\":2,\"linkage_scene\":\"all\",\"start_sequence\":2,\"interval\":0},{\"scene\":\"click_save\",\"is_force\":false,\"ad_type\":\"inter\",\"interval_time\":2,\"linkage_scene\":\"all\",\"start_sequence\":2,\"interval\":0},{\"scene\":\"remove_watermark\",\"is_force\":true,\"ad_type\":\"reward\",\"interval_time\":0,\"linkage_scene\":null,\"start_sequence\":1,\"interval\":0}]"
            val typeToken: Type = object : TypeToken<List<AdSceneConfig>>() {}.type
            sceneConfig = try {
                Gson().fromJson(adSceneConfigStr, typeToken)
            } catch (e: JsonSyntaxException) {
                LogUtil.logError(
                    logTag,
                    "parseConfig error adSceneConfigStr = $adSceneConfigStr",
                    e
                )
                null
            }
        }
        sceneConfig?.forEach { adSceneConfig ->
            val sceneKey = adSceneConfig?.scene
            // Entries with a null or blank scene are dropped. When a scene key repeats, the last
            // entry wins.
            if (!sceneKey.isNullOrBlank()) {
                val sceneKeyStr: String = sceneKey
                configs[sceneKeyStr] = adSceneConfig!!
            }
        }
    }

    fun checkShowSceneByName(
        @SceneAnnotation adScene: String, entrance: String,
        callback: SceneCallback, timingPolicy: AdTimingPolicy? = null
    ) {
        val config = configs[adScene]
        // An unknown scene reports ok without its trigger being counted.
        if (config == null) {
            LogUtil.logIfEnabled(logTag, "checkShowSceneAd: $adScene adSceneConfig is null")
            callback.onResult(true, null)
            return
        }
        checkShowScene(adScene, config, entrance, callback, timingPolicy)
    }

    /**
     * @param adScene 广告场景
     * @param entrance 入口
     * @param callback 结果回调
     */
    fun checkShowScene(
        @SceneAnnotation adScene: String, config: AdSceneConfig,
        entrance: String, callback: SceneCallback, timingPolicy: AdTimingPolicy? = null
    ) {
        // 更新场景触发次数
        val curSceneCount = triggerCountOf(adScene) + 1
        // The count is saved before any gate, so skipped triggers and forced scenes count too. For
        // example, with startSequence 2 the first call stores 1 and returns early, and the second
        // stores 2 and goes on.
        saveTriggerCount(adScene, curSceneCount)

        val forceAd = config.force
        // 非强制展示广告的场景，才考虑是否展示广告
        if (!forceAd) {
            val startSequence = config.startSequence
            if (curSceneCount < startSequence) {
                // 未达到起始次数，不展示广告
                LogUtil.logIfEnabled(logTag, "checkShowSceneAd: $adScene curCount = $curSceneCount, startSequence = $startSequence")
                callback.onResult(true, config)
                return
            }

            val curSceneCloseTime = latestCloseTime(config)
            // This is the number of minutes since the latest close among this scene and its linked
            // scenes. For example, a close 90 s ago gives 1.5, which is below an intervalTime of
            // 2.0, so the ad is skipped. With no stored close time the base is 0, so the gap is
            // very large and passes.
            val intervalTime = (currentMillis() - curSceneCloseTime) / (1000f * 60)
            LogUtil.logTagged(logTag, "checkShowSceneAd: 当前间隔时间 ${formatMinutes(intervalTime)} min")
            if (intervalTime < config.intervalTime) {
                // 时间间隔不满足
                LogUtil.logIfEnabled(logTag, "checkShowSceneAd: $adScene curInterval = ${formatMinutes(intervalTime)} min, intervalTime = ${config.intervalTime} min")
                callback.onResult(true, config)
                return
            }

            val nextMatchShowCount = nextShowCountOf(adScene, config)
            LogUtil.logTagged(logTag, "checkShowSceneAd: $adScene curCount = $curSceneCount, nextMatchShowCount = $nextMatchShowCount, intervalCount = ${config.intervalCount}")
            // The count gate applies only when intervalCount is positive. For example, an ad
            // closed at trigger 3 with interval 2 stored 6, so triggers 4 and 5 are skipped and 6
            // passes.
            if (config.intervalCount > 0 && curSceneCount < nextMatchShowCount) {
                LogUtil.logIfEnabled(logTag, "checkShowSceneAd: interval 不满足")
                callback.onResult(true, config)
                return
            }
        }

        // Forced scenes skip all three gates. The callback may take them over; otherwise they
        // reach dispatchAd just like non-forced scenes that passed.
        if (forceAd && callback.canHandleForceAd()) {
            callback.doWorkWhenForceAd(adScene, entrance, callback, timingPolicy, config)
            return
        }
        dispatchAd(adScene, entrance, callback, timingPolicy, config)
    }

    /**
     * 分发广告，其实还是 inter 或 reward
     */
    fun dispatchAd(
        adScene: String, entrance: String, callback: SceneCallback,
        timingPolicy: AdTimingPolicy? = null, config: AdSceneConfig
    ) {
        // Both ad kinds end in onSceneAdClosed through this listener. The inter path adapts its
        // boolean result through notifyRewardClosed.
        val closeListenerWrapper = RewardAdCloseListener { fromAd, rewardCount ->
            onSceneAdClosed(adScene, config, callback, fromAd, rewardCount)
        }
        // Matching ignores case, so Inter or REWARD also dispatch.
        val adTypeName = config.adType?.lowercase()
        if (adTypeName == "inter") {
            AdUtil.showInterAdWithCallback(entrance, {
                notifyRewardClosed(closeListenerWrapper, it)
            }, timingPolicy)
        } else if ("reward" == adTypeName) {
            AdUtil.showRewardAdWithCallback(false, entrance, closeListenerWrapper, timingPolicy)
        } else {
            LogUtil.logIfEnabled(
                logTag,
                "checkShowSceneAd $adScene 无效的adType ${config.adType}"
            )
            // An unrecognised or null adType shows nothing, and ok is true only for non-forced
            // scenes.
            callback.onResult(!config.force, config)
        }
    }

    private fun notifyRewardClosed(closeListenerWrapper: RewardAdCloseListener, success: Boolean) {
        // 插屏广告关闭时，以奖励数 0 回调
        closeListenerWrapper.adClose(success, 0)
    }

    private fun onSceneAdClosed(
        adScene: String, config: AdSceneConfig, callback: SceneCallback,
        fromAd: Boolean, rewardCount: Int
    ) {
        LogUtil.logTagged(logTag, "checkShowSceneAd $adScene 广告关闭 fromAd = $fromAd, rewardCount = $rewardCount")
        // The next allowed trigger count is stored only when fromAd is true, so a close with
        // fromAd false does not move the count gate forward.
        if (fromAd) {
            saveNextShowCount(adScene, config)
        }
        // A rewarded ad has finished only once it rewarded (watched to its end), not when closed
        // before. A non-forced scene continues even when its ad failed.
        val adFinished = fromAd && ("reward" != config.adType?.lowercase() || rewardCount > 0)
        // For example, a forced reward ad closed with rewardCount 0 reports false, while the same
        // close for a non-forced scene reports true.
        callback.onResult(
            adFinished || !config.force, config
        )
    }

    /**
     * Maps an ad entrance to a scene key. Entrances containing click_filter or page_back match by
     * substring, so an entrance with click_filter inside gives click_filter. click_save and
     * remove_watermark need an exact match. cold_start and hot_start give open_ad, the two
     * generating entrances give create_pic, and anything else gives null.
     */
    private fun resolveScene(adAdScene: String): String? {
        var checkScene: String? = adAdScene
        if (adAdScene.contains(clickFilterScene)) {
            checkScene = clickFilterScene
        } else if (adAdScene.contains(pageBackScene)) {
            checkScene = pageBackScene
        } else if (clickSaveScene == checkScene) {
            checkScene = clickSaveScene
        } else if (removeWatermarkScene == checkScene) {
            checkScene = removeWatermarkScene
        } else if ("cold_start" == checkScene || "hot_start" == checkScene) {
            checkScene = openAdScene
        } else if ("generating_inter_ad" == checkScene
            || "generating_reward_ad" == checkScene
        ) {
            checkScene = createPicScene
        } else {
            checkScene = null
        }
        return checkScene
    }

    private fun formatMinutes(intervalTime: Float): String =
        String.format(Locale.ENGLISH, "%.2f", intervalTime)

    /**
     * Returns the newest close time among the scene itself and its linked scenes, or 0 when none
     * is stored.
     */
    private fun latestCloseTime(curSceneConfig: AdSceneConfig): Long {
        var maxTime = closeTimeOf(curSceneConfig.scene) // 本场景的时间
        val linkageScene = curSceneConfig.linkageScene
        if (linkageScene.isNullOrBlank()) {
            return maxTime
        }

        // all, in any letter case, selects the six default scenes.
        val linkageSceneLower = linkageScene.lowercase(Locale.ROOT)
        // 如果关联场景全选，就取所有场景的最新时间
        val linkageArr: List<String> = if (allScenes == linkageSceneLower) {
            defaultScenes
        } else {
            // A custom list accepts full-width commas and spaces, so "click_save， page_back"
            // becomes click_save and page_back.
            linkageScene.trim().lowercase(Locale.ROOT).replace("，", ",")
                .split(",").map { it.trim() }
        }

        // Used only in the log line, to name the scene that supplied maxTime.
        var curMaxScene = curSceneConfig.scene ?: ""
        linkageArr.forEach { scene ->
            val sceneTime = closeTimeOf(scene)
            if (sceneTime > maxTime) {
                maxTime = sceneTime
                curMaxScene = scene
            }
        }

        LogUtil.logTagged(
            logTag,
            "根据关联场景 $linkageArr，找到最近的广告关闭时间 $curMaxScene - $maxTime"
        )
        return maxTime
    }

    fun getConfig(adScene: String): AdSceneConfig? = configs[adScene]

    /**
     * A missing counter reads 0, so a scene's first trigger becomes count 1.
     */
    private fun triggerCountOf(@SceneAnnotation adScene: String?): Int {
        val store = MmkvStore.getInstanceLazy()
        return store.getInt("$triggerCountKeyPrefix$adScene", 0)
    }

    private fun saveTriggerCount(adScene: String, curCount: Int) {
        val store = MmkvStore.getInstanceLazy()
        store.putInt("$triggerCountKeyPrefix$adScene", curCount)
    }

    private fun saveNextShowCount(@SceneAnnotation adScene: String?, curConfig: AdSceneConfig) {
        val curSceneCount = triggerCountOf(adScene)
        // Negative intervals count as 0. The stored value is the trigger count plus 1 plus
        // interval, so a close at trigger 3 with interval 0 stores 4.
        val interval: Int = curConfig.intervalCount.coerceAtLeast(0)
        var nextCount = curSceneCount + 1
        nextCount += interval
        val store = MmkvStore.getInstanceLazy()
        store.putInt("$nextShowCountKeyPrefix$adScene", nextCount)
    }

    /**
     * A null scene, or a scene with no stored close time, gives 0.
     */
    private fun closeTimeOf(@SceneAnnotation adScene: String?): Long {
        if (adScene == null) {
            return 0L
        }
        val store = MmkvStore.getInstanceLazy()
        return store.getLong("$closeTimeKeyPrefix$adScene", 0L)
    }

    private fun nextShowCountOf(
        @SceneAnnotation adScene: String?,
        curConfig: AdSceneConfig
    ): Int {
        val store = MmkvStore.getInstanceLazy()
        var count = store.getInt("$nextShowCountKeyPrefix$adScene", 0)
        val startSequence = curConfig.startSequence
        // Raising the value to startSequence makes a scene with no stored value, which reads 0,
        // wait until its first eligible trigger.
        count = count.coerceAtLeast(startSequence)
        return count
    }

    /**
     * Stores the given millisecond timestamp under the scene's close-time key.
     */
    private fun saveCloseTime(@SceneAnnotation adScene: String, curCount: Long) {
        val store = MmkvStore.getInstanceLazy()
        store.putLong("$closeTimeKeyPrefix$adScene", curCount)
    }

    private fun currentMillis(): Long = System.currentTimeMillis()

    /**
     * A default for callers that never take over forced ads. canHandleForceAd returns false, so
     * checkShowScene sends forced scenes to dispatchAd and never reaches doWorkWhenForceAd.
     */
    abstract class BaseSceneCallback : SceneCallback {
        override fun doWorkWhenForceAd(
            scene: String, entrance: String, callback: SceneCallback,
            timingPolicy: AdTimingPolicy?, config: AdSceneConfig
        ) {
            // doNothing
        }

        override fun canHandleForceAd(): Boolean {
            return false
        }
    }
}
