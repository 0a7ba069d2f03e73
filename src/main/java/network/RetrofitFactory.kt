package network

import androidx.core.content.ContextCompat
import com.selnovel.ai.art.anime.R
import com.selnovel.ai.art.anime.net.bean.TencentXml
import normal.sdk.SdkCore
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit clients for the app's own server. The base URL is the string resource server_base_url.
 */
object RetrofitFactory {
    private val defaultRetrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    private val aiServerRetrofit: Retrofit by lazy {
        // TencentXml's converter only takes TencentXml responses, every other type goes to Gson.
        Retrofit.Builder()
            .baseUrl(baseUrl())
            // Callbacks on the main thread, as Retrofit's Android platform gives them on a device.
            .callbackExecutor(ContextCompat.getMainExecutor(SdkCore.getContext()))
            .addConverterFactory(TencentXml.ConverterFactory)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    private fun baseUrl(): String = SdkCore.getContext().getString(R.string.server_base_url)

    @JvmStatic
    fun getRetrofit(): Retrofit = defaultRetrofit

    @JvmStatic
    fun getStatisticsRetrofit(): Retrofit = defaultRetrofit

    @JvmStatic
    fun getAiRetrofit(): Retrofit = aiServerRetrofit
}
