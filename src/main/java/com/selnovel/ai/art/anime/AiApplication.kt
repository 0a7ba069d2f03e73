package com.selnovel.ai.art.anime

import com.daldevia.base.BaseApplication
import com.selnovel.ai.art.anime.module.launch.LaunchActivity
import normal.sdk.AdConfig2
import normal.sdk.SdkCore

/** The app's Application: hands the SDK its config, the base class does the rest. */
class AiApplication : BaseApplication() {

    override fun getInitializer(): AdConfig2 {
        return AdConfig2.Builder()
            .setMainActivity(LaunchActivity::class.java)
            .setPackageName(packageName)
            .setStatisticsUrl(getString(R.string.server_base_url))
            .setEnableOpenAd(true)
            .setEnableInterAd(true)
            .setEnableRewardAd(true)
            .setEnableBannerAd(true)
            // Ad unit ids. Bigo and TopOn are the stand-in networks of stubs/ (any id fills);
            // AdMob's are Google's published sample ids. MAX has no ids here (no AppLovin account).
            .setBigoAppId("bigo_app")
            .setBigoOpenAdId("bigo_open")
            .setBigoRewardAdId("bigo_reward")
            .setBigoInterAdId("bigo_inter")
            .setToponAppId("topon_app")
            .setToponAppKey("topon_app_key")
            .setToponOpenAdId("topon_open")
            .setToponRewardAdId("topon_reward")
            .setToponInterAdId("topon_inter")
            .setAdmobOpenAdId("ca-app-pub-3940256099942544/9257395921")
            .setAdmobRewardAdId("ca-app-pub-3940256099942544/5224354917")
            .setAdmobInterAdId("ca-app-pub-3940256099942544/1033173712")
            .build()
    }

    companion object {
        /** Whether ad mediation (the open ad at launch) is on for this app. */
        @JvmStatic
        fun getMediationSwitch(): Boolean = SdkCore.getInitConfig().enableOpenAd
    }
}
