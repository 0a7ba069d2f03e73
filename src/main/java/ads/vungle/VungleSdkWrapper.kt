package ads.vungle

import android.content.Context
import com.vungle.ads.InitializationListener

/**
 * The Vungle SDK calls the app makes, behind an interface so VungleSdkHolder can swap them.
 */
interface VungleSdkWrapper {
    fun init(context: Context, appId: String, initializationListener: InitializationListener)

    fun getBiddingToken(context: Context): String?

    fun getSdkVersion(): String

    fun isInitialized(): Boolean
}
