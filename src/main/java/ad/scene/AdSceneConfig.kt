/*
 * Holds one scene's ad rules, read by Gson from a JSON object whose snake_case keys are given by
 * SerializedName. AdSceneManager stores these in a map keyed by scene.
 */
package ad.scene

import com.google.gson.annotations.SerializedName

/**
 * scene, adType and linkageScene may be null. AdSceneManager drops entries with a null or blank
 * scene when it loads them.
 */
data class AdSceneConfig(
    /**
     * 场景key
     */
    @SerializedName("scene") val scene: String?,
    /**
     * 是否强制展示广告
     */
    @SerializedName("is_force") val force: Boolean,
    /**
     * 广告类型，如: "inter" 或 "reward"
     */
    @SerializedName("ad_type") val adType: String?,
    /**
     * 联动场景: 当前场景与指定场景联动，相互间做频次控制, 如: "all"（表示本场景与所有场景联动）
     */
    @SerializedName("linkage_scene") val linkageScene: String?,
    /**
     * 广告间隔时间（单位分钟），距离上次广告到当前广告的间隔时间，如：2.0表示在该场景最近一次展示广告2分钟后，才能展示该场景广告
     */
    @SerializedName("interval_time") val intervalTime: Float,
    /**
     * 从第几次触发时展示广告（1 表示首次触发即展示广告）
     */
    @SerializedName("start_sequence") val startSequence: Int,
    /**
     * 间隔触发次数，展示广告后再触发多少次才能再次展示广告
     */
    @SerializedName("interval") val intervalCount: Int
)
