/*
 * Keeps a list of ad-event rules from remote config and, each time uploadAdEvents is called for an
 * ad type, reports the tag of every matching rule whose show-count threshold, and for b/d whose
 * ecpm threshold, is met. start() loads the list and then replaces it whenever the remote config
 * reaches its success state. A boolean preference keyed by tag records each report, and rules
 * whose flag is already set are dropped both at load time and during upload. Nothing is reported
 * once more than 24 hours have passed since first open.
 */
package app.norterex

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.daldevia.base.ad.AdUtil
import ads.RemoteConfig
import normal.sdk.SdkCore
import app.device.DeviceUtil
import app.stat.StatisticsTracker
import app.util2.LogUtil
import galdelia.attribution.AdEventTracker
import prefs.PrefsManager
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Galdelia 广告事件上报。
 *
 * key_event 用 lowercase() 做大小写不敏感匹配。
 *
 * 触发条件：
 * 1. 当前广告类型（reward/inter）与配置的 event_a(b)→reward、event_c(d)→inter 匹配
 * 2. 当前 showCount >= ad_count
 * 3. 事件为 b/d 时：当前 ad ecpm >= ecpm 才触发
 * 4. 事件为 a/c 时：仅需 showCount >= ad_count
 * 5. 该配置项对应 tag 未上报过
 */
object GaldeliaAdUploader {

    private const val CONFIG_KEY = "galdelia_ad_event"
    /**
     * The flag key is this prefix, "_" and the tag, so rules that build the same tag share one
     * flag.
     */
    private const val UPLOADED_KEY_PREFIX = "key_bool_galdelia_ad_event_had_uploaded_prefix"
    /** 远程配置缺失时使用 */
    const val DEFAULT_CONFIG = "[{\"key_event\":\"event_a\",\"ad_count\":5}]"

    // 从远程读取列表，运行时校验
    private var events = CopyOnWriteArrayList<GaldeliaAdEvent>()

    /**
     * The subclass keeps the generic List<GaldeliaAdEvent> type at runtime so Gson can build a typed
     * list.
     */
    class EventListTypeToken : TypeToken<List<GaldeliaAdEvent>>()

    fun start() {
        events = loadEvents()
        // Every later success rebuilds the list from the new config and filters out
        // already-flagged tags again.
        RemoteConfig.getInstance().configState.observeForever {
            if (it == "state_success") {
                events = loadEvents()
            }
        }
    }

    private fun loadEvents(): CopyOnWriteArrayList<GaldeliaAdEvent> {
        // A null remote value falls back to the default, which defines a single event_a rule at 5
        // shows.
        val json = RemoteConfig.getInstance().getRemoteValue(CONFIG_KEY, DEFAULT_CONFIG) ?: DEFAULT_CONFIG
        val type = EventListTypeToken().type
        val parseList: List<GaldeliaAdEvent> = try {
            Gson().fromJson(json, type)
        } catch (e: Exception) {
            emptyList()
        }
        if (SdkCore.isDebugMode()) {
            LogUtil.logTagged("AdUtil", "config: $json, parseListSize = ${parseList.size}")
        }
        val newList = CopyOnWriteArrayList<GaldeliaAdEvent>()
        for (event in parseList) {
            // Only entries without key_event are dropped here; unknown names stay in the list.
            event.getEventName() ?: continue
            val tag = event.buildAdTag()
            if (isUploaded(tag)) {
                if (SdkCore.isDebugMode()) {
                    LogUtil.logIfEnabled("AdUtil", "[$tag]已上传")
                }
                continue
            }
            newList.add(event)
        }
        return newList
    }

    /**
     * 统计各配置项并在满足条件时上报 Galdelia。
     * @param adType "reward" 或 "inter"，与当前广告类型一致
     */
    fun uploadAdEvents(adType: String) {
        // 仅首次启动后24小时内上报，超过则不处理
        if (getHoursSinceFirstLaunch() > 24f) {
            if (SdkCore.isDebugMode()) {
                LogUtil.logIfEnabled("AdUtil", "已超过24小时，不上传Tenjin广告事件")
            }
            return
        }
        if (SdkCore.isDebugMode()) {
            LogUtil.logTagged("AdUtil", "--------------------------------------------------------")
        }
        // Empty after a failed parse, or once every rule has fired and been removed.
        if (events.isEmpty()) {
            if (SdkCore.isDebugMode()) {
                LogUtil.logIfEnabled("AdUtil", "Tenjin广告事件未配置或全部已上传")
            }
            return
        }
        val showCount = AdUtil.getShowCount(adType)
        // Highest revenue is scaled by 1000 before it is compared with the configured ecpm, e.g.
        // 0.012 becomes 12.
        val ecpm = AdUtil.getHighestRevenue(adType) * 1000
        if (SdkCore.isDebugMode()) {
            LogUtil.logTagged("AdUtil", "当前 [$adType] 展示次数：$showCount, 最高价格：$ecpm")
        }

        // The loop walks a snapshot of the CopyOnWriteArrayList, so the removals below do not
        // disturb it.
        for (item in events) {
            if (!item.matchesAdType(adType)) continue

            val tag = item.buildAdTag()
            // 该配置本身已上报则直接移除，不做条件判断
            if (isUploaded(tag)) {
                // This catches a second rule whose tag matches one that has already fired.
                events.remove(item)
                continue
            }

            // 触发判断：
            // A/C：showCount >= ad_count；B/D：showCount >= ad_count 且 ecpm >= 配置的 ecpm
            val shouldUpload = when (item.getEventName()?.lowercase(Locale.ROOT)) {
                GaldeliaAdEvent.EVENT_A, GaldeliaAdEvent.EVENT_C -> {
                    showCount >= item.getMinAdCount()
                }
                // 非 a/c 按 b/d 处理
                else -> {
                    // Example: event_d with ad_count 3 and ecpm 10 fails at showCount 4 and ecpm
                    // 8, and passes once ecpm reaches 10.
                    showCount >= item.getMinAdCount() && ecpm >= item.getMinEcpm()
                }
            }
            if (shouldUpload) {
                // The flag is written before tracking, so if a tracker call throws, the tag is
                // still not sent again.
                markUploaded(tag)
                uploadGaldeliaEvent(tag)
                // 已上报的项从列表中移除
                events.remove(item)
            } else {
                if (SdkCore.isDebugMode()) {
                    LogUtil.logIfEnabled("AdUtil", "[$tag]未满足条件：$item")
                }
                continue
            }
        }
        if (SdkCore.isDebugMode()) {
            LogUtil.logTagged("AdUtil", "--------------------------------------------------------")
        }
    }

    private fun markUploaded(tag: String) {
        PrefsManager.getInstance().putBoolean("${UPLOADED_KEY_PREFIX}_$tag", true)
    }

    private fun isUploaded(tag: String): Boolean {
        return PrefsManager.getInstance().getBoolean("${UPLOADED_KEY_PREFIX}_$tag", false)
    }

    private fun uploadGaldeliaEvent(tag: String) {
        if (SdkCore.isDebugMode()) {
            LogUtil.logTagged("AdUtil", "uploadGaldeliaEvent：$tag")
        }
        AdEventTracker.trackEvent(tag)
        StatisticsTracker.trackEventOnly(tag)
    }

    /**
     * 获取当前距离首次启动的小时数
     * @return 距离首次启动的小时数（Float）
     */
    private fun getHoursSinceFirstLaunch(): Float {
        val netTimestamp = PrefsManager.getInstance().getLong("key_net_timestamp", -1L)
        // A stored network timestamp, when present and not in debug mode, replaces the device
        // clock.
        val nowMs = if (netTimestamp < 0 || SdkCore.isDebugMode()) System.currentTimeMillis() else netTimestamp

        // A negative difference clamps to 0 hours; 90,000,000 ms gives 25 hours, which is past the
        // 24-hour window.
        val diffMs = (nowMs - DeviceUtil.getFirstOpenTime()).coerceAtLeast(0L)
        val hours = diffMs / 3_600_000f

        if (SdkCore.isDebugMode()) {
            LogUtil.logTagged("AdUtil", "当前距离首次启动的小时数：$hours")
        }

        return hours
    }
}
