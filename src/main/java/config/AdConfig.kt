package config

/**
 * Settings of one ad format, handed to a TopOn wrapper when it is built (BaseAdController.adConfig).
 */
class AdConfig(val adType: String) {
    companion object {
        @JvmStatic
        fun openAdConfig(): AdConfig = AdConfig("open")

        @JvmStatic
        fun rewardAdConfig(): AdConfig = AdConfig("reward")
    }
}
