/*
 * Holds the ad-network IDs, feature flags, consent settings and per-mediation configs that the SDK
 * reads, and creates them through the nested fluent Builder. Callers chain Builder setters, each
 * storing one value and returning the same Builder, then call build, which creates an AdConfig2
 * and copies every staged value onto it, including the fields whose setters are private. Mediation
 * configs are stored under a string key made from the mediation name, ad type and an enable flag,
 * and getMediationConfig rebuilds the same key to look them up. logConfig writes the stored
 * values, plus two manifest meta-data values, to the tagged log.
 */
package normal.sdk

import android.app.Activity
import androidx.collection.ArrayMap
import app.util2.AppUtils
import app.util2.LogUtil
import com.daldevia.base.ad.mediation.MediationConfig

class AdConfig2 {
    var enableOpenAd: Boolean = false
    var enableRewardAd: Boolean = false
    var enableDebugLog: Boolean = false
    var enableTestAds: Boolean = false
    var forceUmpConsent: Boolean = false
    /**
     * Stays null unless Builder.setMainActivity was given a class, so readers must handle null.
     */
    var mainActivity: Class<out Activity>? = null
        private set
    var enableInterAd: Boolean = false
    var enableBannerAd: Boolean = false

    /**
     * The ID fields, mainActivity and galdeliaApiKey have private setters, so outside this class
     * only Builder.build assigns them and they are fixed once built. The enable flags and the
     * fields without a private setter can still be changed afterwards.
     */
    var applovinOpenAdId: String = ""
        private set

    var applovinRewardAdId: String = ""
        private set

    var applovinInterAdId: String = ""
        private set

    var applovinBannerId: String = ""
        private set

    var applovinNativeId: String = ""
        private set

    var applovinMRECsId: String = ""
        private set
    var bigoAppId: String = ""
        private set

    var bigoOpenAdId: String = ""
        private set
    var bigoRewardAdId: String = ""
        private set
    var bigoInterAdId: String = ""
        private set
    var bigoBannerId: String = ""
        private set
    var admobOpenAdId: String = ""
        private set
    var admobRewardAdId: String = ""
        private set
    var admobInterAdId: String = ""
        private set
    var admobBannerAdId: String = ""
        private set
    var toponAppId: String = ""
        private set
    var toponAppKey: String = ""
        private set
    var toponOpenAdId: String = ""
        private set
    var toponRewardAdId: String = ""
        private set
    var toponInterAdId: String = ""
        private set
    var toponBannerId: String = ""
        private set
    var galdeliaApiKey: String = ""
        private set
    /**
     * Matches the Builder default, so a config built without setUserMediaSource still holds this
     * value.
     */
    var userMediaSource: String = "test_self"
    var umpTestDeviceHashedId: String = ""
    var packageName: String = ""
    /**
     * This default only survives for a config made with AdConfig2() directly, because build always
     * overwrites it with the Builder's value, which is empty unless setStatisticsUrl was called.
     */
    var statisticsUrl: String = "https://test.com"
    /**
     * Defaults to true both here and in the Builder, so UMP stays on unless setUseUmp(false) is
     * called.
     */
    var useUmp: Boolean = true
    /**
     * Replaced in build by the Builder's own map instance, not a copy, so the config and its
     * Builder share one map and configs added to that Builder after build become visible through
     * getMediationConfig.
     */
    private var mediationConfigs: ArrayMap<String, MediationConfig> = ArrayMap<String, MediationConfig>()

    /**
     * Rebuilds the key used by addMediationConfigs; for example mediation "m1", adType "banner"
     * and enable false give "m1_banner_false". A config added with a different enable flag, or one
     * skipped for a null mediation or adType, is not found, and the result is then null.
     */
    fun getMediationConfig(enable: Boolean, mediation: String, adType: String): MediationConfig? {
        return mediationConfigs.get(mediation + "_" + adType + "_" + enable)
    }

    /**
     * Only reads state and logs it, so it can be called at any time after build; it changes
     * nothing in the config.
     */
    fun logConfig() {
        LogUtil.logTagged("NormalLibSdk", "=============================================================================")
        LogUtil.logTagged("NormalLibSdk", "galdeliaApiKey：$galdeliaApiKey")
        LogUtil.logTagged("NormalLibSdk", "umpTestDeviceHashedId：$umpTestDeviceHashedId")
        LogUtil.logTagged("NormalLibSdk", "useUmp：$useUmp")

        LogUtil.logTagged("NormalLibSdk", "-----------------------------------------------------------------------------")
        // The app ID and the AppLovin key are read from manifest meta-data at call time, not
        // stored in this config. SdkCore.getContext() must therefore return a usable context
        // whenever this runs.
        LogUtil.logTagged("NormalLibSdk", "ADMOB_APP_ID：" + AppUtils.getMetaString(SdkCore.getContext(), "com.google.android.gms.ads.APPLICATION_ID"))
        LogUtil.logTagged("NormalLibSdk", "admobOpenAdId：$admobOpenAdId")
        LogUtil.logTagged("NormalLibSdk", "admobRewardAdId：$admobRewardAdId")
        LogUtil.logTagged("NormalLibSdk", "admobInterAdId：$admobInterAdId")
        LogUtil.logTagged("NormalLibSdk", "admobBannerAdId：$admobBannerAdId")

        LogUtil.logTagged("NormalLibSdk", "-----------------------------------------------------------------------------")
        LogUtil.logTagged("NormalLibSdk", "APPLOVIN_SDK_KEY：" + AppUtils.getMetaString(SdkCore.getContext(), "applovin.sdk.key"))

        LogUtil.logTagged("NormalLibSdk", "applovinOpenAdId：$applovinOpenAdId")
        LogUtil.logTagged("NormalLibSdk", "applovinRewardAdId：$applovinRewardAdId")
        LogUtil.logTagged("NormalLibSdk", "applovinInterAdId：$applovinInterAdId")
        LogUtil.logTagged("NormalLibSdk", "applovinNativeId：$applovinNativeId")
        LogUtil.logTagged("NormalLibSdk", "applovinBannerId：$applovinBannerId")

        LogUtil.logTagged("NormalLibSdk", "-----------------------------------------------------------------------------")
        LogUtil.logTagged("NormalLibSdk", "bigoAppId：$bigoAppId")
        LogUtil.logTagged("NormalLibSdk", "bigoOpenAdId：$bigoOpenAdId")
        LogUtil.logTagged("NormalLibSdk", "bigoRewardAdId：$bigoRewardAdId")
        LogUtil.logTagged("NormalLibSdk", "bigoInterAdId：$bigoInterAdId")
        LogUtil.logTagged("NormalLibSdk", "bigoBannerId：$bigoBannerId")

        LogUtil.logTagged("NormalLibSdk", "-----------------------------------------------------------------------------")
        LogUtil.logTagged("NormalLibSdk", "TOPON_APP_ID：$toponAppId")
        LogUtil.logTagged("NormalLibSdk", "TOPON_APP_KEY：$toponAppKey")

        LogUtil.logTagged("NormalLibSdk", "TOPON_REWARD_AD_ID：$toponRewardAdId")
        LogUtil.logTagged("NormalLibSdk", "TOPON_INTER_AD_ID：$toponInterAdId")
        LogUtil.logTagged("NormalLibSdk", "TOPON_OPEN_AD_ID：$toponOpenAdId")

        LogUtil.logTagged("NormalLibSdk", "=============================================================================")
    }

    /**
     * Collects values in private fields until build, so setters can be called in any order and a
     * later call to the same setter replaces the earlier value.
     */
    class Builder {
        private var enableOpenAd: Boolean = false
        private var enableRewardAd: Boolean = false
        private var enableDebugLog: Boolean = false
        private var enableTestAds: Boolean = false
        private var forceUmpConsent: Boolean = false
        private var mainActivity: Class<out Activity>? = null
        private var enableInterAd: Boolean = false
        private var enableBannerAd: Boolean = false

        private var applovinOpenAdId: String = ""
        private var applovinRewardAdId: String = ""
        private var applovinInterAdId: String = ""
        private var applovinBannerId: String = ""
        private var applovinNativeId: String = ""
        private var applovinMRECsId: String = ""
        private var bigoAppId: String = ""
        private var bigoOpenAdId: String = ""
        private var bigoRewardAdId: String = ""
        private var bigoInterAdId: String = ""
        private var bigoBannerId: String = ""
        private var admobOpenAdId: String = ""
        private var admobRewardAdId: String = ""
        private var admobInterAdId: String = ""
        private var admobBannerAdId: String = ""
        private var toponAppId: String = ""
        private var toponAppKey: String = ""
        private var toponOpenAdId: String = ""
        private var toponRewardAdId: String = ""
        private var toponInterAdId: String = ""
        private var toponBannerId: String = ""
        private var galdeliaApiKey: String = ""
        /**
         * Kept equal to the AdConfig2 default so building without setUserMediaSource changes
         * nothing.
         */
        private var userMediaSource: String = "test_self"
        private var umpTestDeviceHashedId: String = ""
        private var packageName: String = ""
        /**
         * Unlike the matching AdConfig2 field, this starts empty, and build copies it across
         * unchanged.
         */
        private var statisticsUrl: String = ""
        private var useUmp: Boolean = true
        /**
         * A val, so every build from this Builder hands the same map object to its config.
         */
        private val mediationConfigs: ArrayMap<String, MediationConfig> = ArrayMap<String, MediationConfig>()


        fun setToponAppId(toponAppId: String): Builder {
            this.toponAppId = toponAppId
            return this
        }

        fun setToponAppKey(toponAppKey: String): Builder {
            this.toponAppKey = toponAppKey
            return this
        }

        fun setToponBannerId(toponBannerId: String): Builder {
            this.toponBannerId = toponBannerId
            return this
        }

        fun setToponInterAdId(toponInterAdId: String): Builder {
            this.toponInterAdId = toponInterAdId
            return this
        }

        fun setToponOpenAdId(toponOpenAdId: String): Builder {
            this.toponOpenAdId = toponOpenAdId
            return this
        }

        fun setToponRewardAdId(toponRewardAdId: String): Builder {
            this.toponRewardAdId = toponRewardAdId
            return this
        }

        fun setUmpTestDeviceHashedId(umpTestDeviceHashedId: String): Builder {
            this.umpTestDeviceHashedId = umpTestDeviceHashedId
            return this
        }

        fun setEnableTestAds(enableTestAds: Boolean): Builder {
            this.enableTestAds = enableTestAds
            return this
        }

        fun setForceUmpConsent(forceUmpConsent: Boolean): Builder {
            this.forceUmpConsent = forceUmpConsent
            return this
        }

        fun setUseUmp(useUmp: Boolean): Builder {
            this.useUmp = useUmp
            return this
        }

        fun setUserMediaSource(userMediaSource: String): Builder {
            this.userMediaSource = userMediaSource
            return this
        }

        fun setAdmobBannerAdId(admobBannerAdId: String): Builder {
            this.admobBannerAdId = admobBannerAdId
            return this
        }

        fun setAdmobInterAdId(admobInterAdId: String): Builder {
            this.admobInterAdId = admobInterAdId
            return this
        }

        fun setAdmobOpenAdId(admobOpenAdId: String): Builder {
            this.admobOpenAdId = admobOpenAdId
            return this
        }

        fun setAdmobRewardAdId(admobRewardAdId: String): Builder {
            this.admobRewardAdId = admobRewardAdId
            return this
        }

        fun setApplovinBannerId(applovinBannerId: String): Builder {
            this.applovinBannerId = applovinBannerId
            return this
        }

        fun setApplovinInterAdId(applovinInterAdId: String): Builder {
            this.applovinInterAdId = applovinInterAdId
            return this
        }

        fun setApplovinMRECsId(applovinMRECsId: String): Builder {
            this.applovinMRECsId = applovinMRECsId
            return this
        }

        fun setApplovinNativeId(applovinNativeId: String): Builder {
            this.applovinNativeId = applovinNativeId
            return this
        }

        fun setApplovinOpenAdId(applovinOpenAdId: String): Builder {
            this.applovinOpenAdId = applovinOpenAdId
            return this
        }

        fun setApplovinRewardAdId(applovinRewardAdId: String): Builder {
            this.applovinRewardAdId = applovinRewardAdId
            return this
        }

        fun setBigoAppId(bigoAppId: String): Builder {
            this.bigoAppId = bigoAppId
            return this
        }

        fun setBigoBannerId(bigoBannerId: String): Builder {
            this.bigoBannerId = bigoBannerId
            return this
        }

        fun setBigoInterAdId(bigoInterAdId: String): Builder {
            this.bigoInterAdId = bigoInterAdId
            return this
        }

        fun setBigoOpenAdId(bigoOpenAdId: String): Builder {
            this.bigoOpenAdId = bigoOpenAdId
            return this
        }

        fun setBigoRewardAdId(bigoRewardAdId: String): Builder {
            this.bigoRewardAdId = bigoRewardAdId
            return this
        }

        /**
         * Each call creates a new AdConfig2, so one Builder can produce several configs; their
         * scalar fields are copies of the staged values at that moment, while all of them share
         * the Builder's mediation map.
         */
        fun build(): AdConfig2 {
            val config = AdConfig2()
            // Assigned here because the setters of mainActivity and the ID fields are private to
            // AdConfig2, and this nested class can still reach them.
            config.mainActivity = mainActivity
            config.applovinOpenAdId = applovinOpenAdId
            config.applovinRewardAdId = applovinRewardAdId
            config.applovinInterAdId = applovinInterAdId
            config.applovinBannerId = applovinBannerId
            config.applovinNativeId = applovinNativeId
            config.applovinMRECsId = applovinMRECsId

            config.bigoAppId = bigoAppId
            config.bigoOpenAdId = bigoOpenAdId
            config.bigoRewardAdId = bigoRewardAdId
            config.bigoInterAdId = bigoInterAdId
            config.bigoBannerId = bigoBannerId

            config.admobOpenAdId = admobOpenAdId
            config.admobRewardAdId = admobRewardAdId
            config.admobInterAdId = admobInterAdId
            config.admobBannerAdId = admobBannerAdId

            config.toponAppId = toponAppId
            config.toponAppKey = toponAppKey
            config.toponOpenAdId = toponOpenAdId
            config.toponRewardAdId = toponRewardAdId
            config.toponInterAdId = toponInterAdId
            config.toponBannerId = toponBannerId

            config.galdeliaApiKey = galdeliaApiKey
            config.userMediaSource = userMediaSource

            config.enableInterAd = enableInterAd
            config.enableBannerAd = enableBannerAd
            config.enableOpenAd = enableOpenAd
            config.enableRewardAd = enableRewardAd
            config.enableTestAds = enableTestAds
            config.enableDebugLog = enableDebugLog
            config.forceUmpConsent = forceUmpConsent

            config.packageName = packageName
            config.statisticsUrl = statisticsUrl
            config.umpTestDeviceHashedId = umpTestDeviceHashedId
            config.useUmp = useUmp

            // Hands over the reference rather than a copy, so the configs remain tied to this
            // Builder's map.
            config.mediationConfigs = mediationConfigs
            return config
        }

        fun setEnableRewardAd(enableRewardAd: Boolean): Builder {
            this.enableRewardAd = enableRewardAd
            return this
        }

        fun setEnableBannerAd(enableBannerAd: Boolean): Builder {
            this.enableBannerAd = enableBannerAd
            return this
        }

        fun setEnableInterAd(enableInterAd: Boolean): Builder {
            this.enableInterAd = enableInterAd
            return this
        }

        fun setEnableOpenAd(enableOpenAd: Boolean): Builder {
            this.enableOpenAd = enableOpenAd
            return this
        }

        /**
         * Accepts null, which leaves the built config without a main activity.
         */
        fun setMainActivity(mainActivity: Class<out Activity>?): Builder {
            this.mainActivity = mainActivity
            return this
        }

        fun setPackageName(packageName: String): Builder {
            this.packageName = packageName
            return this
        }

        /**
         * Applies the single enable flag to every config passed in this call; configs that need
         * different flags take separate calls.
         */
        fun addMediationConfigs(enable: Boolean, vararg configs: MediationConfig): Builder {
            for (config in configs) {
                // A config with no mediation or no adType has no usable key, so it is dropped
                // silently instead of being stored under a key containing "null".
                if (config.mediation == null || config.adType == null) {
                    continue
                }

                // Keyed as "<mediation>_<adType>_<enable>", matching getMediationConfig
                val key = config.mediation + "_" + config.adType + "_" + enable
                // A second config with the same mediation, ad type and flag replaces the first, so
                // the last one added wins.
                mediationConfigs.put(key, config)
            }
            return this
        }

        fun setEnableDebugLog(enableDebugLog: Boolean): Builder {
            this.enableDebugLog = enableDebugLog
            return this
        }

        fun setStatisticsUrl(statisticsUrl: String): Builder {
            this.statisticsUrl = statisticsUrl
            return this
        }

        fun setGaldeliaApiKey(galdeliaApiKey: String): Builder {
            this.galdeliaApiKey = galdeliaApiKey
            return this
        }
    }
}
