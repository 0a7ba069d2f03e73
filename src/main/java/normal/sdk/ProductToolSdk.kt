/*
 * Implements AdSdk without loading or showing any ads: init keeps the given config, the getters
 * read from it, and preloadAds only asks RemoteConfig to reload.
 */
package normal.sdk

import android.app.Activity
import android.content.Context
import ads.RemoteConfig

internal class ProductToolSdk : AdSdk {
    /**
     * init must run before getPackageName, getConfig or getStatisticsUrl, otherwise reading this
     * lateinit field throws.
     */
    private lateinit var initData: AdConfig2

    override fun init(context: Context, adConfig: AdConfig2?) {
        // A null config is replaced by a default AdConfig2, so the getters still return values.
        initData = adConfig ?: AdConfig2()

    }

    override fun showAd(activity: Activity?, adType: String?) {

    }

    override fun isAdReady(adType: String?): Boolean {
        // Always false, so callers never find an ad ready to show.
        return false
    }

    override fun preloadAds() {
        RemoteConfig.getInstance().reloadConfigs()
    }

    override fun refresh() {
        // Nothing here reads remote values, so there is nothing to refresh.
    }

    override fun onPause() {

    }

    override fun onDestroy() {

    }

    override fun onResume() {

    }

    override fun getPackageName(): String {
        return initData.packageName
    }

    override fun getConfig(): AdConfig2 {
        return initData
    }

    override fun getStatisticsUrl(): String {
        return initData.statisticsUrl
    }

    companion object {
        const val TAG: String = "ProductTool"
    }
}
