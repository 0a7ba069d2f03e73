package com.daldevia.base.ad.common.interf;

import um.l_2;

/**
 * Common ad source interface for all ad implementations.
 */
public interface AdSource {

    /**
     * Takes a non-null slot id; the other members here only report state or release resources.
     */
    void setAdSlotId(@l_2 String slotId);
    /**
     * Get ad source unit ID.
     */
    @l_2
    String getAdSourceUnitID();

    /**
     * Get ad type identifier.
     */
    @l_2
    String getAdType();

    /**
     * Get ad revenue value.
     */
    double getRevenue();

    /**
     * Release ad resources.
     */
    void release();

    /**
     * Check if ad is currently showing.
     */
    boolean isShowing();

    /**
     * Check if ad is ready to be shown.
     */
    boolean isAdReady();

    /**
     * Check if ad instance is loaded.
     */
    boolean isLoaded();
}
