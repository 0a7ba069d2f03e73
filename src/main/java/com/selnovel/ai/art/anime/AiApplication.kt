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
            .build()
    }

    companion object {
        /** Whether ad mediation (the open ad at launch) is on for this app. */
        @JvmStatic
        fun getMediationSwitch(): Boolean = SdkCore.getInitConfig().enableOpenAd
    }
}
