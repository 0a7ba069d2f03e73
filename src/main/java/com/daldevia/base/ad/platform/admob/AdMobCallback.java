package com.daldevia.base.ad.platform.admob;

/**
 * Simple callback interface for AdMob operations
 */
public interface AdMobCallback {
    /**
     * Single callback, fired when the AdMob ad is dismissed.
     */
    void onAdDismissed();
}
