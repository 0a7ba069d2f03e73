/*
 * Holds a swappable wrapper whose default implementation forwards each call unchanged to the
 * VungleAds static API.
 */
package ads.vungle

import android.content.Context
import com.vungle.ads.InitializationListener
import com.vungle.ads.VungleAds

/**
 * 持有Vungle SDK调用的实现，可替换
 */
object VungleSdkHolder {

    @JvmField
    var sdk: VungleSdkWrapper = object : VungleSdkWrapper {
        override fun init(context: Context, appId: String, initializationListener: InitializationListener) =
            VungleAds.init(context, appId, initializationListener)

        override fun getBiddingToken(context: Context): String? =
            VungleAds.getBiddingToken(context)

        override fun getSdkVersion(): String = VungleAds.getSdkVersion()

        override fun isInitialized(): Boolean = VungleAds.isInitialized()
    }
}
