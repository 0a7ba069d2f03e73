/*
 * Thin factory that builds a new Vungle ad object on each call, passing the context, the placement
 * ID and, where the constructor takes them, a size or AdConfig straight through; nothing is cached
 * or configured here.
 */
package ads.vungle

import android.content.Context
import com.vungle.ads.AdConfig
import com.vungle.ads.BannerAd
import com.vungle.ads.BannerAdSize
import com.vungle.ads.InterstitialAd
import com.vungle.ads.NativeAd
import com.vungle.ads.RewardedAd

/**
 * 简单的Vungle广告工厂实现
 */
class AdFactory {
    
    /**
     * 创建Banner广告实例
     */
    fun createBannerAd(context: Context, placementId: String, adSize: BannerAdSize): BannerAd {
        return BannerAd(context, placementId, adSize)
    }
    
    /**
     * 创建插页广告实例
     */
    fun createInterstitialAd(context: Context, placementId: String, adConfig: AdConfig): InterstitialAd {
        return InterstitialAd(context, placementId, adConfig)
    }
    
    /**
     * 创建原生广告实例
     */
    fun createNativeAd(context: Context, placementId: String): NativeAd {
        return NativeAd(context, placementId)
    }
    
    /**
     * 创建激励视频广告实例
     */
    fun createRewardedAd(context: Context, placementId: String, adConfig: AdConfig): RewardedAd {
        return RewardedAd(context, placementId, adConfig)
    }
    
    /**
     * 创建广告配置
     */
    fun createAdConfig(): AdConfig {
        // Returns a fresh default AdConfig, the type the interstitial and rewarded creators
        // accept.
        return AdConfig()
    }
}
