/*
 * Stores install attribution for a paid campaign in preferences and hands it to FirebaseReporter.
 * Data enters either from a map through storeCampaignFromData, or from a server match that
 * requestServerCampaign fetches and passes to saveGaldeliaInstall. Both paths reject empty or
 * "organic" networks, fill the shared private fields and then call normalizeAndSaveCampaign. That
 * method rewrites known media sources to display names, persists the values under shot_* keys and
 * starts ad preloading. The fields stay in memory between calls, so a field the current source
 * does not set keeps its earlier value.
 */
package galdelia.attribution

import ads.tracking.FirebaseReporter
import android.text.TextUtils
import app.device.GsonUtil
import app.util2.LogUtil
import com.daldevia.base.statistics.bean.ResponseDTO
import galdelia.GaldeliaApi
import network.RetrofitFactory
import normal.sdk.SdkCore
import prefs.PrefsManager
import galdelia.GaldeliaInstallDto
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object GaldeliaCampaignTracker {
    const val AD_NETWORK_KEY = "ad_network"
    const val CAMPAIGN_NAME_KEY = "campaign_name"
    const val CAMPAIGN_ID_KEY = "campaign_id"
    const val SITE_ID_KEY = "site_id"
    const val ADVERTISING_ID_KEY = "advertising_id"
    /**
     * Display names written in place of the matching raw media source constants below during
     * normalization.
     */
    const val BYTEDANCE_DISPLAY_NAME = "ByteDance Global - Android"
    const val APPLOVIN_DISPLAY_NAME = "AppLovin - Android"
    const val UNITY_DISPLAY_NAME = "UnityAds - Android"
    const val MINTEGRAL_DISPLAY_NAME = "MIntegral - Android"
    const val TIKTOK_MEDIA_SOURCE = "tiktok"
    const val APPLOVIN_MEDIA_SOURCE = "applovin"
    const val APPLIFIER_MEDIA_SOURCE = "applifier"
    const val MINTEGRAL_MEDIA_SOURCE = "mintegral"
    /**
     * In-memory campaign state; storeCampaignFromData never sets creativeId or setId, and only the
     * MINTEGRAL_MEDIA_SOURCE branch sets setId, so values from an earlier call can carry into the
     * next save.
     */
    private var mediaSource: String = ""
    private var campaignName: String = ""
    private var campaignId: String = ""
    private var advertisingId: String = ""
    private var creativeId: String = ""
    private var siteId: String = ""
    private var setId: String = ""
    /**
     * Neither trackingVersion nor isFirstInstall is reassigned anywhere in this object, so every
     * save writes "1" and true.
     */
    private var trackingVersion: String = "1"
    private var isFirstInstall: Boolean = true

    fun saveCampaignValue(prefsKey: String, saveValue: String?) {
        if (!TextUtils.isEmpty(saveValue)) {
            // Null and empty values are already rejected above; values longer than 100 characters
            // are skipped too, which leaves any older stored value in place.
            if (saveValue?.length ?: 0 <= 100) {
                LogUtil.logTagged("galdelia", "saveCampaignData key = $prefsKey, saveValue = $saveValue")
                PrefsManager.getInstance().putString(prefsKey, saveValue)
            }
        }
    }

    fun getShotAdc(): String {
        return PrefsManager.getInstance().getString("shot_adc", "")
    }

    /**
     * True only when the network value is present and is not "organic" in any letter case, the
     * same test storeCampaignFromData uses to stop early.
     */
    fun hasPaidNetwork(data: Map<String, String>): Boolean {
        return !TextUtils.isEmpty(data[AD_NETWORK_KEY]) && !"organic".equals(data[AD_NETWORK_KEY], true)
    }

    fun storeCampaignFromData(data: Map<String, String>) {
        val network = data[AD_NETWORK_KEY]
        if (TextUtils.isEmpty(network) || "organic".equals(network, true)) {
            LogUtil.logIfEnabled("galdelia", "自然用户，不再继续请求~")
            return
        }
        mediaSource = network!!
        campaignName = data[CAMPAIGN_NAME_KEY].orEmpty()
        campaignId = data[CAMPAIGN_ID_KEY].orEmpty()
        siteId = data[SITE_ID_KEY].orEmpty()
        advertisingId = data[ADVERTISING_ID_KEY].orEmpty()
        normalizeAndSaveCampaign()
        // 获取成功后再触发分析
        AdEventTracker.trackInstall()
    }

    fun normalizeAndSaveCampaign() {
        var normalizedMediaSource = mediaSource
        var normalizedCampaignName = campaignName
        when (normalizedMediaSource) {
            TIKTOK_MEDIA_SOURCE -> {
                normalizedMediaSource = BYTEDANCE_DISPLAY_NAME
                // Drops any parenthesised suffix, so "Spring Sale (v2)" becomes "Spring Sale"; a
                // name without '(' is kept whole.
                val tagIndex = normalizedCampaignName.indexOf('(')
                if (tagIndex != -1) {
                    normalizedCampaignName = normalizedCampaignName.substring(0, tagIndex).trim()
                }
            }
            APPLOVIN_MEDIA_SOURCE -> normalizedMediaSource = APPLOVIN_DISPLAY_NAME
            APPLIFIER_MEDIA_SOURCE -> normalizedMediaSource = UNITY_DISPLAY_NAME
            MINTEGRAL_MEDIA_SOURCE -> {
                normalizedMediaSource = MINTEGRAL_DISPLAY_NAME
                // setId takes the raw campaign name, which is saved as shot_ad_set_id below.
                setId = campaignName
            }
        }
        // The media source and campaign name are written even when empty, unlike the fields that
        // go through saveCampaignValue.
        PrefsManager.getInstance().putString("shot_ms", normalizedMediaSource)
        saveShotAdc(normalizedCampaignName)
        LogUtil.logTagged("galdelia", "saveCampaignData mediaSource = $normalizedMediaSource, campaignName = $normalizedCampaignName")
        saveCampaignValue("shot_ad_campaign_id", campaignId)
        saveCampaignValue("shot_ad_creavive_id", creativeId)
        saveCampaignValue("shot_ad_site_id", siteId)
        saveCampaignValue("shot_ad_set_id", setId)
        // The agent code is the tracking version, as Firebase gets it below.
        saveCampaignValue("shot_agent_code", trackingVersion)
        PrefsManager.getInstance().putBoolean("shot_ad_is_first_install", isFirstInstall)

        FirebaseReporter.logAttribution(
            normalizedMediaSource,
            campaignName,
            campaignId,
            creativeId,
            setId,
            siteId,
            trackingVersion,
            isFirstInstall
        )
        SdkCore.config.preloadAds()
    }

    fun saveGaldeliaInstall(galdeliaInstallDTO: GaldeliaInstallDto) {
        if (TextUtils.isEmpty(galdeliaInstallDTO.adNetwork) || "organic".equals(galdeliaInstallDTO.adNetwork, true)) {
            return
        }
        // This is reached only past the organic check, so organic or failed matches leave the flag
        // false and the next requestServerCampaign call asks again.
        PrefsManager.getInstance().putBoolean("is_get_server_campaign", true)
        mediaSource = galdeliaInstallDTO.adNetwork.orEmpty()
        campaignName = galdeliaInstallDTO.campaignName.orEmpty()
        campaignId = galdeliaInstallDTO.remoteCampaignId.orEmpty()
        siteId = galdeliaInstallDTO.siteId.orEmpty()
        creativeId = galdeliaInstallDTO.creativeName.orEmpty()
        normalizeAndSaveCampaign()
    }

    /**
     * Asks the own server which campaign brought this install (galdelia match, by mobile id and
     * GAID), until a paid one has been saved (is_get_server_campaign).
     */
    fun requestServerCampaign() {
        if (PrefsManager.getInstance().getBoolean("is_get_server_campaign", false)) {
            return
        }
        val gaid = PrefsManager.getInstance().getString("shot_gaid", "")
        RetrofitFactory.getRetrofit().create(GaldeliaApi::class.java)
            .matchInstall(PrefsManager.getInstance().getMobileId(), gaid.ifEmpty { null })
            .enqueue(object : Callback<ResponseDTO> {
                override fun onResponse(call: Call<ResponseDTO>, response: Response<ResponseDTO>) {
                    val body = response.body()
                    // A missing body or an unsuccessful flag ends here without setting the flag,
                    // so the match can be retried.
                    if (body == null || !body.isSuccess) {
                        LogUtil.logIfEnabled("galdelia", "match failure: ${response.code()} $body")
                        return
                    }
                    // The body content is parsed into the install DTO, and a null parse result is
                    // ignored.
                    GsonUtil.parseConfigDTO(body.content)?.let { saveGaldeliaInstall(it) }
                }

                override fun onFailure(call: Call<ResponseDTO>, t: Throwable) {
                    LogUtil.logIfEnabled("galdelia", "match failure: $t")
                }
            })
    }

    /**
     * Writes the value unfiltered, including empty strings; getShotAdc reads it back with an empty
     * default.
     */
    fun saveShotAdc(saveValue: String) {
        PrefsManager.getInstance().putString("shot_adc", saveValue)
    }
}
