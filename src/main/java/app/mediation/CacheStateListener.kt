/*
 * Reacts to remote-config state changes: on "state_success" it reloads mediation settings into
 * MediationConfigManager. If the fetched JSON is blank, it falls back to the built-in defaults
 * instead.
 */
package app.mediation

import ads.RemoteConfig
import normal.sdk.SdkCore
import app.util2.LogUtil

/**
 * 远程配置拉取成功后重新加载 mediation 配置，为空时使用本地默认配置。
 */
object CacheStateListener : (String?) -> Unit {
    private fun onCacheState(state: String?) {
        if (state == "state_success") {
            val json = RemoteConfig.getInstance().mediationConfig
            if (json.isBlank()) {
                MediationConfigManager.updateConfigs(MediationConfigManager.buildDefaultConfigs(), false)
                if (SdkCore.isDebugMode()) {
                    LogUtil.logIfEnabled(MediationConfigManager.TAG, "mediationConfig 为空，使用默认配置")
                }
            } else {
                MediationConfigManager.parseConfigs(json, false)
            }
        }
    }

    /**
     * Lets this object be passed straight to observeForever as the state observer.
     */
    override fun invoke(state: String?) = onCacheState(state)
}
