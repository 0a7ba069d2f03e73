package com.daldevia.base.ad.common.interf;

import um.m_2;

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
    void onAdLoadError(@m_2 String errorCode, @m_2 String errorMessage);
    
    /**
     * Called when ad is successfully shown.
     */
    void onAdShowed();
    
    /**
     * Called when ad show fails.
     *
     * @param errorMessage Error message description
     */
    void onAdShowFailed(@m_2 String errorMessage);
    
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
    void onAdImpression();
    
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
