package com.daldevia.base.ad.common.interf;

/**
 * Ad timing policy interface for managing ad display timing.
 */
public interface AdTimingPolicy {
    /**
     * Get last show time in milliseconds.
     */
    long getLastShowTime();
    
    /**
     * Check if ad can be shown.
     */
    boolean canShow();
    
    /**
     * Record that an ad was shown.
     */
    void recordShow();
    
    /**
     * Check if ad is expired.
     */
    boolean isExpired();
    
    /**
     * Get ad load time in milliseconds.
     */
    long getLoadTime();
    
    /**
     * Check if ad is frequency limited.
     */
    boolean isFrequencyLimited();
}
