/*
 * Chooses which home tab a deeplink opens from the campaign code returned by
 * GaldeliaCampaignTracker.getShotAdc() and the remote "deeplink_jump" rule list. Rules of type
 * "all" are tried first and need the rule name to equal the code exactly. Other rules follow, and
 * among them only "regex" rules act, using the name as a full-match pattern. The first match wins,
 * and tabId 1001 maps to the filter tab while any other id maps to the face tab. With no match,
 * substrings of the code decide, and the face tab is the final default.
 */
package app.home

import ads.RemoteConfig
import app.util2.LogUtil
import com.google.gson.annotations.SerializedName
import galdelia.attribution.GaldeliaCampaignTracker
import java.util.Locale

class DeeplinkTab {

    fun resolveTab(): String {
        val shotAdc = GaldeliaCampaignTracker.getShotAdc()
        val deeplinkRules = loadDeeplinkRules().filterNotNull()

        // Besides "regex", this keeps any other rule type, and the when below gives those no
        // branch, so they never match.
        val regexRules = deeplinkRules.filter { !it.rule.isNullOrBlank() && !it.name.isNullOrBlank() && !it.rule.equals("all", ignoreCase = true) }
        val allRules = deeplinkRules.filter { !it.rule.isNullOrBlank() && !it.name.isNullOrBlank() && it.rule.equals("all", ignoreCase = true) }

        // Putting "all" rules first means an exact-name match beats a pattern, whatever order the
        // remote list uses.
        val sortedRules = allRules + regexRules

        var matchedRule: DeeplinkCfgBean? = null

        for (rule in sortedRules) {
            if (rule.rule.isNullOrBlank() || rule.name.isNullOrBlank()) continue
            when (rule.rule.lowercase(Locale.ROOT)) {
                "regex" -> {
                    try {
                        // Special rule: "*" should match any string
                        val pattern = if (rule.name == "*") ".*" else rule.name
                        val regex = Regex(pattern)

                        // matches needs the whole code to fit the pattern: "abc" matches "abc" but
                        // not "xabc".
                        if (regex.matches(shotAdc)) {
                            matchedRule = rule
                            break
                        }
                    } catch (e: Exception) {
                        // An invalid pattern is logged and skipped, and the loop moves on to the
                        // next rule.
                        LogUtil.logError(LOG_TAG, "regex match error", e)
                    }
                }
                "all" -> {
                    if (rule.name == shotAdc) {
                        matchedRule = rule
                        break
                    }
                }
            }
        }

        val targetTab = when {
            matchedRule != null -> { 
                // For example, tabId 1001 gives TAB_FILTER, while 1002 or 0 gives TAB_FACE.
                if (matchedRule.tabId == 1001) { TAB_FILTER } else { TAB_FACE }
            }
            
            else -> {
                LogUtil.logIfEnabled(LOG_TAG, "服务器配置匹配失败，使用本地规则匹配")
                
                // 本地规则作为降级方案
                val localMatchedTab = when {
                    // "_face_" is checked first, so a code containing both markers goes to the
                    // face tab.
                    shotAdc.contains("_face_") -> TAB_FACE
                    shotAdc.contains("_filter_") -> TAB_FILTER
                    else -> null
                }

                if (localMatchedTab != null) {
                    LogUtil.logTagged(LOG_TAG, "本地配置匹配成功，跳转Tab：$localMatchedTab")
                    localMatchedTab
                } else {
                    LogUtil.logIfEnabled(LOG_TAG, "配置匹配失败")
                   TAB_FACE
                }
            }
        }

        LogUtil.logTagged(LOG_TAG, "最终跳转Tab：$targetTab")
        return targetTab
    }

    private fun loadDeeplinkRules(): List<DeeplinkCfgBean?> {
        // A null remote list becomes empty; the caller then drops null entries.
        return RemoteConfig.getInstance().getRemoteList(
            "deeplink_jump",
            DeeplinkCfgBean::class.java
        ) ?: emptyList()
    }

    companion object {
        const val LOG_TAG = "HomeDeeplink"
        const val TAB_FACE = "tab_face"
        const val TAB_FILTER = "tab_filter"
    }

    /**
     * The fields are filled from the remote JSON keys rule, tab_id and name.
     */
    data class DeeplinkCfgBean(
        @SerializedName("rule") val rule: String?,
        @SerializedName("tab_id") val tabId: Int,
        @SerializedName("name") val name: String?
    )
}
