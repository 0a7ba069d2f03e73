/*
 * Fetches a remote key-to-config-list map over Retrofit, saves the raw content string in
 * preferences, and for each key keeps the first item whose medium rules match the stored media
 * source. Typed getters then read the chosen item's functionModule. They fall back to legacy
 * preference keys until configReady is set, and to defaults when a key has no chosen item. Failed
 * pulls are retried after 1, 2, 4, 8 and 16 seconds. After the fifth failed attempt the state
 * becomes state_failed and a network listener restarts the sequence when connectivity returns. The
 * init block loads the cached content first, so getters work before any request; subclasses react
 * through onConfigUpdated.
 */
package shot.config

import android.util.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ads.AdConfigItem
import api.AdApi
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.daldevia.base.statistics.bean.ResponseDTO
import java.util.Locale
import app.device.GsonUtil
import kotlin.math.pow
import network.RetrofitFactory
import prefs.PrefsManager
import com.google.gson.reflect.TypeToken
import request.RequestParams
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import normal.sdk.SdkCore
import app.stat.StatisticsTracker
import app.util2.ConnectivityMonitor
import app.util2.LogUtil
import app.util2.Scheduler

/**
 * description ： config拉取
 */
abstract class ShotConfigManager {
    /**
     * Called once for each failed attempt; retryTask is the implementation that records the
     * failure and schedules the next pull.
     */
    interface PullFailureListener {
        fun onRetryNeeded()
    }

    companion object {
        /**
         * Preference key for the raw content string, written only after a successful pull and
         * parsed again by the init block on the next start.
         */
        const val RESPONSE_KEY = "key_str_shot_response"
        const val TAG = "shot"
    }

    // 配置获取状态相关字段
    private val retrofit: Retrofit = RetrofitFactory.getStatisticsRetrofit()
    /**
     * Upper bound for attemptCount; once it is reached, requestConfigs stops sending and waits for
     * connectivity instead.
     */
    private val maxRetry = 5
    /**
     * Once true, every later requestConfigs call only posts state_success and returns; no shown
     * code sets it back to false.
     */
    private var pullSuccess = false

    // 配置拉取相关字段
    var configReady = false
    /**
     * Each failure uses the current value as the power of two for the delay, then increments it;
     * only a reset request sets it back to zero.
     */
    private var retryCount = 0  // 退避指数
    /**
     * Counts requests sent since the last reset; it is also sent as the attempt number in the pull
     * statistics.
     */
    private var attemptCount = 0  // 尝试次数

    // 配置数据存储
    private var shotConfigs = hashMapOf<String, List<AdConfigItem>>()
    /**
     * Holds at most one chosen item per key. parseShotConfigs replaces it as a whole, so
     * unsynchronized readers see either the old map or the complete new one.
     */
    private var activeConfigs = ArrayMap<String, AdConfigItem>()
    /**
     * Last entrance given to requestConfigs; scheduled retries and statistics reuse it.
     */
    private var entrance = "default"

    // 观察者
    private val state = MutableLiveData("state_none")
    /**
     * Created on first use and then reused, so every registration and removal refers to the same
     * instance.
     */
    private var networkListener: ConnectivityMonitor.ConnectivityListener? = null

    /**
     * Read-only view of the pull state: state_none, state_start_request, state_retrying,
     * state_success or state_failed.
     */
    val configState: LiveData<String>
        get() = state

    // 抽象方法
    protected abstract fun onConfigUpdated()

    /**
     * 重新加载配置
     */
    open fun reloadConfigs() {
        // Re-filters the current map without a network call. Passing cache = false fires
        // onConfigUpdated, and configReady is left unchanged.
        parseShotConfigs(cache = false, isFirstCache = false)
    }

    /**
     * 解析远程配置参数
     *
     * @param cache  是否来自缓存的配置，`true`表示加载本地缓存配置，`false`表示远程拉取新配置
     */
    private fun parseShotConfigs(
        cache: Boolean = false,
        isFirstCache: Boolean
    ) = synchronized(this) {
        // 1. 获取当前应用的媒介来源
        var mediaSource = PrefsManager.getInstance().getString("shot_ms", "Organic")
        // Matching ignores case, so uppercasing only affects logs; an empty stored value falls
        // back to "Organic".
        mediaSource = mediaSource.uppercase(Locale.getDefault()).takeIf { it.isNotEmpty() }
            ?: "Organic"
        LogUtil.logTagged(TAG, "当前MediaSource：$mediaSource")

        // 2. 配置解析准备
        LogUtil.logTagged(TAG, "---------------开始解析shot配置(cache = $cache)---------------------")
        // Built aside and swapped in at the end, so readers never observe a half-filled map.
        val newActiveConfigs = ArrayMap<String, AdConfigItem>()

        // Item order within each list matters, because the first item that passes both filters
        // wins for that key.
        for (key in shotConfigs.keys) {
            val configList = shotConfigs[key]
            // 遍历当前key对应的所有配置项

            for (config in configList.orEmpty()) {
                // 应用过滤规则检查
                when {
                    // 条件1：被排除的媒介来源（exclude_medium_activated）
                    containsMedium(config.excludeMediumActivated, mediaSource) -> {
                        // Exclusion is checked first and wins even when allMediumActivated is
                        // true: with exclude list ["organic"] and source ORGANIC, the item is
                        // skipped and the next item for the same key is tried.
                        if (SdkCore.isDebugMode()) {
                            LogUtil.logIfEnabled(
                                TAG,
                                "排除当前配置（exclude_medium_activated） key = $key, config = $config"
                            )
                        }
                        continue
                    }

                    // 条件2：非全量激活且未被包含的媒介来源（include_medium_activated）
                    config.allMediumActivated != true &&
                            !containsMedium(config.includeMediumActivated, mediaSource) -> {
                        // A null allMediumActivated counts as not activated, so such an item needs
                        // the source in its include list.
                        LogUtil.logIfEnabled(
                            TAG,
                            "排除当前配置（include_medium_activated） key = $key, config = $config"
                        )
                        continue
                    }

                    // 3. 存储有效配置
                    else -> {
                        // The break stops at the first match. A key with no passing item is left
                        // out of the new map, and its getters return their defaults.
                        newActiveConfigs[key] = config
                        LogUtil.logTagged(TAG, "使用配置 key = $key, config = $config")
                        break // 找到首个有效配置后停止遍历
                    }
                }
            }
        }

        LogUtil.logTagged(
            TAG,
            "---------------解析shot配置完毕(cache = $cache)---------------------"
        )

        // 4. 更新配置状态
        if (isFirstCache) configReady = true
        // Posted even when no key survives filtering, and for cache loads as well as network
        // loads.
        state.postValue("state_success")
        activeConfigs = newActiveConfigs

        // 5. 配置更新回调
        if (!cache) {
            // The cache load in init skips this, so the abstract override is never called while
            // the subclass is still being constructed.
            onConfigUpdated()
        }
    }

    // 辅助函数：检查媒介是否在列表中
    private fun containsMedium(list: List<String>, medium: String) =
        list.any { it.equals(medium, ignoreCase = true) }

    /**
     * 监听网络变化
     */
    fun retryWhenNetworkConnected() {
        LogUtil.logIfEnabled(TAG, "retryWhenNetworkConnected")
        // Lazily creates the single listener and stores it through also.
        val listener = networkListener ?: object : ConnectivityMonitor.ConnectivityListener {
                override fun onConnectivityChanged(isConnected: Boolean) {
                    LogUtil.logTagged(
                        TAG,
                        "retryWhenNetworkConnected onNetworkChange isConnected = $isConnected"
                    )
                    // A reconnect restarts with resetAttempts = true, which gives a fresh set of
                    // five attempts starting at the 1-second delay.
                    if (isConnected) requestConfigs(entrance, true)
                }
            }.also { networkListener = it }

        // Registers on every call; the listener is removed only after a successful pull or
        // unparseable content.
        ConnectivityMonitor.addListener(listener)
    }

    /**
     * 缓存拉取回来的配置
     */
    private fun saveResponse(data: String) {
        // Stores the raw content string rather than the parsed map, so the init block parses it
        // again on the next start.
        PrefsManager.getInstance().putString(RESPONSE_KEY, data)
    }

    /**
     * 获取上次拉取成功的配置
     */
    val cachedResponse: String?
        get() = PrefsManager.getInstance().getString(RESPONSE_KEY, "")

    // Retry task
   private val retryTask: PullFailureListener = object : PullFailureListener {
        // Runs for HTTP errors, unsuccessful bodies, transport failures and exceptions thrown
        // while building the request.
        override fun onRetryNeeded() {
            StatisticsTracker.trackWithEntrance(
                "config_pull_status",
                "failed",
                attemptCount.toString()
            )
            StatisticsTracker.trackWithEntrance(
                "request_configuration_info_fail",
                entrance,
                ""
            )
            // Post-increment gives 2^0 = 1000 ms for the first failure, then 2000, 4000, 8000 and
            // 16000. The run after the fifth failure sees attemptCount 5 and posts state_failed
            // instead of sending.
            val retryCnt = retryCount++
            val delay = 2.0.pow(retryCnt.toDouble()).toInt() * 1000L;
            LogUtil.logInfo(TAG, "getShotConfigs retry interval $delay")
            // Goes through pullConfigs, so a subclass override also changes how retries are sent.
            Scheduler.schedule({ pullConfigs(entrance) }, delay);
        }
    }

    // 启动时加载本地缓存的配置
    init {
        // This block must stay after the property declarations it uses; Kotlin runs initializers
        // in declaration order, so moving it earlier would touch uninitialized fields.
        val cached = cachedResponse
        if (!cached.isNullOrBlank()) {
            val map = GsonUtil.parseAdItemMap(cached)
            if (map != null) {
                shotConfigs = map
                // cache = true suppresses onConfigUpdated; configReady is set directly because
                // isFirstCache is false.
                parseShotConfigs(cache = true, isFirstCache = false)
                configReady = true
            }
        }
    }

    /**
     * 请求配置
     */
    open fun requestConfigs(entrance: String, resetAttempts: Boolean) {
        // Update member variable
        this.entrance = entrance

        // Callers that pass true reset both counters, which starts a new 1-second backoff
        // sequence.
        if (resetAttempts) {
            attemptCount = 0
            retryCount = 0
        }

        // Marks only the start of a sequence; later attempts post state_retrying instead.
        if (attemptCount == 0) {
            state.postValue("state_start_request")
        }

        try {
            LogUtil.logInfo(TAG, "getShotConfigs start $attemptCount")
            if (pullSuccess) {
                LogUtil.logInfo(TAG, "isPullConfigSuccess")
                state.postValue("state_success")
                return
            }
            // Reached by the run scheduled after the fifth failure, or at once if
            // setAttemptCountValue moved the count to the limit.
            if (attemptCount >= maxRetry) {
                LogUtil.logInfo(TAG, "retry >= max")
                state.postValue("state_failed");
                // 拉取配置失败重试任务注册网络广播
                retryWhenNetworkConnected()
                return
            }
            if (attemptCount > 0) {
                state.postValue("state_retrying")
            }
            // Incremented before sending, so the attempt count recorded on failure includes the
            // request that just failed.
            attemptCount++

            retrofit.create(AdApi::class.java)
                .getShotConfig(RequestParams.build())
                .enqueue(object : Callback<ResponseDTO?> {
                    override fun onResponse(
                        call: Call<ResponseDTO?>,
                        response: Response<ResponseDTO?>
                    ) {
                        // Only exactly 200 counts as success; any other status, including other
                        // 2xx codes, is retried.
                        if (response.code() != 200) {
                            //http错误代码重新调
                            LogUtil.logInfo(
                                TAG,
                                "onResponse failed code = ${response.code()}, body = ${response.body()}"
                            )
                            retryTask.onRetryNeeded()
                            return
                        }
                        LogUtil.logInfo(
                            TAG,
                            "onResponse success"
                        )
                        val responseDto = response.body()
                        if (responseDto != null && responseDto.isSuccess) {
                            // 解析配置为 map，解析结果为 null 按失败处理
                            val map = GsonUtil.parseAdItemMap(responseDto.content)
                            // Content that cannot be parsed is not retried: the network listener
                            // is dropped, no retry is scheduled and the state becomes state_failed.
                            if (map == null) {
                                // Retrying later depends on retryIfFailed, which is triggered when
                                // a getter misses a key while the state is still state_failed.
                                state.postValue("state_failed")
                                LogUtil.logIfEnabled(
                                    TAG,
                                    "onResponse phare failure:" + responseDto.code + ", content = " + responseDto.content
                                )
                                ConnectivityMonitor.removeListener(networkListener)
                                StatisticsTracker.trackWithRemarks(
                                    "config_pull_status",
                                    "failed",
                                    attemptCount.toString(),
                                    "decrypt error" + responseDto.content
                                )
                                return
                            }

                            // Written before saving and parsing, once the content has parsed into
                            // a map.
                            PrefsManager.getInstance().putBoolean("key_get_config", true)

                            // Success handling
                            saveResponse(responseDto.content)
                            // The raw map is replaced before parseShotConfigs runs, and
                            // isFirstCache = true makes that call set configReady and fire
                            // onConfigUpdated.
                            pullSuccess = true
                            shotConfigs = map
                            if (LogUtil.isEnabled()) {
                                LogUtil.logInfo(
                                    TAG,
                                    "-----onResponse phare success :" + 20000 + " ----" + Gson().toJson(
                                        shotConfigs
                                    )
                                )
                            }

                            parseShotConfigs(cache = false, isFirstCache = true)
                            StatisticsTracker.trackWithEntrance(
                                "config_pull_status",
                                "success",
                                attemptCount.toString()
                            )
                            StatisticsTracker.trackWithEntrance(
                                "request_configuration_info_succ",
                                entrance,
                                ""
                            )
                            // Drops the listener that may have been registered after the limit;
                            // the call receives null if none was ever created.
                            ConnectivityMonitor.removeListener(networkListener)
                        } else {
                            LogUtil.logInfo(
                                TAG,
                                "onResponse phare failure:" + (responseDto?.code ?: -1)
                            )
                            // Reached when the body is null or reports failure; a null body is
                            // logged with code -1.
                            retryTask.onRetryNeeded()
                        }
                    }

                    override fun onFailure(call: Call<ResponseDTO?>, t: Throwable) {
                        LogUtil.logInfo(TAG, "onResponse phare failure:$t")
                        retryTask.onRetryNeeded()
                    }
                })

            StatisticsTracker.trackWithEntrance(
                "request_configuration_info",
                entrance,
                ""
            )
        } catch (e: Exception) {
            // If the exception happens after the increment, that attempt still counts toward
            // maxRetry.
            retryTask.onRetryNeeded()
        }
    }

    /**
     * 反射某一个获取某一项参数config
     */
    fun <T> getRemoteObject(remoteKey: String, cls: Class<T>): T? {
        // A missing key passes null to Gson, which returns null rather than throwing.
        val actionStr = getRemoteValue(remoteKey, null)
        try {
            val gson = Gson()
            return gson.fromJson(actionStr, cls)
        } catch (e: JsonSyntaxException) {
            LogUtil.logIfEnabled(
                TAG,
                "$remoteKey" + "解析bean异常，actionStr = " + actionStr
            )
            return null
        }
    }

    fun <T> getRemoteList(remoteKey: String, cls: Class<T>): MutableList<T?>? {
        // Builds the runtime List<cls> type so Gson can create elements of cls despite generic
        // erasure.
        val type = TypeToken.getParameterized(MutableList::class.java, cls).type
        val actionStr = getRemoteValue(remoteKey, null)
        try {
            val gson = Gson()
            return gson.fromJson<MutableList<T?>?>(actionStr, type)
        } catch (e: JsonSyntaxException) {
            LogUtil.logIfEnabled(
                TAG,
                "$remoteKey" + "解析bean异常，actionStr = " + actionStr
            )
            return null
        }
    }

    /**
     * Until a pull or the cached content sets configReady, the value comes from the legacy
     * preference key.
     */
    fun getRemoteBoolean(remoteKey: String, spKey: String, defValue: Boolean): Boolean {
        // 1. 判断当前是否有新版本的配置
        if (configReady) {
            // 新版本配置，根据远程配置获取开关状态
            return isRemoteOn(remoteKey, defValue)
        } else {
            // 2. 兼容老版本升级用户，直接读取原先的 SharedPreferences 开关（spKey）
            val value = PrefsManager.getInstance().getBoolean(spKey, defValue)
            if (SdkCore.isDebugMode()) {
                LogUtil.logIfEnabled(TAG, "旧版本升级用户读取 $remoteKey = $value")
            }
            return value
        }
    }

    fun isRemoteOn(remoteKey: String, defValue: Boolean): Boolean {
        // The default is turned into "on" or "off", so a missing key returns defValue. A present
        // value is true only for "on" in any case: "ON" gives true, "true" gives false.
        val value = getRemoteValue(remoteKey, if (defValue) "on" else "off")
        return "on".equals(value, ignoreCase = true)
    }

    /**
     * Follows the same configReady rule as getRemoteBoolean, but returns the string unchanged.
     */
    fun getRemoteString(remoteKey: String, spKey: String, defValue: String): String? {
        // 判断当前是否有新版本的配置
        if (configReady) {
            // 新版本配置，获取新 Toggle
            return getRemoteValue(remoteKey, defValue)
        } else {
            // 兼容老版本升级用户，根据 spKey 读取老 toggler
            val value = PrefsManager.getInstance().getString(spKey, defValue)
            if (SdkCore.isDebugMode()) {
                LogUtil.logIfEnabled(TAG, "旧版本升级用户读取 $remoteKey = $value")
            }
            return value
        }
    }

    /**
     * Every lookup goes through here, so a missing key may also start a new request through
     * retryIfFailed.
     */
    fun getRemoteValue(key: String, def: String?): String? {
        val item = activeConfigs[key]
        if (item != null) {
            return item.functionModule
        }
        LogUtil.logIfEnabled(TAG, "$key" + "配置为空，使用默认值：" + def)
        retryIfFailed()
        // 配置为空，使用默认值
        return def
    }

    private fun retryIfFailed() {
        // LiveData.value shows only values that have already been delivered; a state_failed posted
        // from another thread may not appear here yet.
        if (state.value != "state_failed") {
            return
        }
        // Resets the counters and replaces the stored entrance with this fixed label.
        requestConfigs("GetCofig", true)
    }

    fun getAttemptCountValue(): Int {
        return attemptCount
    }

    /**
     * Setting a value at or above maxRetry makes the next non-reset request fail at once and
     * register the network listener.
     */
    fun setAttemptCountValue(count: Int) {
        attemptCount = count
    }

    /**
     * Non-reset entry point; scheduled retries call it so backoff keeps growing.
     */
    open fun pullConfigs(entrance: String) {
        requestConfigs(entrance, false)
    }

    /**
     * A blank or unparseable value returns defValue; for example "abc" returns the default.
     */
    fun getRemoteDouble(remoteKey: String, defValue: Double): Double {
        val value = getRemoteValue(remoteKey, null)
        if (!value.isNullOrBlank()) {
            try {
                return value.toDouble()
            } catch (ignored: NumberFormatException) {
            }
        }
        return defValue
    }

    /**
     * Follows the same rule as getRemoteDouble: a value that is not a float returns the default.
     */
    fun getRemoteFloat(remoteKey: String, defValue: Float): Float {
        val value = getRemoteValue(remoteKey, null)
        if (!value.isNullOrBlank()) {
            try {
                return value.toFloat()
            } catch (ignored: NumberFormatException) {
            }
        }
        return defValue
    }

    /**
     * Only whole numbers parse; for example "1.5" throws NumberFormatException and returns
     * defValue.
     */
    fun getRemoteInt(remoteKey: String, defValue: Int): Int {
        val value = getRemoteValue(remoteKey, null)
        if (!value.isNullOrBlank()) {
            try {
                return value.toInt()
            } catch (ignored: NumberFormatException) {
            }
        }
        return defValue
    }
}
