package com.daldevia.base.ad.common.interf;

import org.jetbrains.annotations.Nullable;

/**
 * Ad event callback interface for all ad events.
 */
public interface AdEventCallback {
    
    /**
     * Called when ad is successfully loaded.
     */
    void onAdLoaded();
    
    /**
     * Called when ad loading fails.
     *
     * @param errorCode Error code
     * @param errorMessage Error message description
     */
    void onAdLoadError(@Nullable String errorCode, @Nullable String errorMessage);
    
    /**
     * Called when an ad request is sent.
     */
    void onAdRequest();
    
    /**
     * Called when ad show fails.
     *
     * @param errorMessage Error message description
     */
    void onAdShowFailed(@Nullable String errorMessage);
    
    /**
     * Called when ad is closed by user.
     */
    void onAdClose();
    
    /**
     * Called when ad is clicked by user.
     */
    void onAdClick();
    
    /**
     * Called when ad impression is recorded.
     */
    void onAdImpression(@Nullable String thirdPartyAdId);
    
    /**
     * Called when user earns reward (for rewarded ads).
     */
    void onAdRewarded();
    
    /**
     * Called when ad revenue is available.
     *
     * @param revenue Ad revenue value
     */
    void onAdRevenuePaid(double revenue);
}
