package com.daldevia.base.ad.common.interf;

import org.jetbrains.annotations.NotNull;

/**
 * Common ad source interface for all ad implementations.
 */
public interface AdSource {

    /**
     * Takes a non-null slot id; the other members here only report state or release resources.
     */
    void setPlacement(@NotNull String placement);
    /**
     * Get ad source unit ID.
     */
    @NotNull
    String getAdUnitId();

    /**
     * Get ad type identifier.
     */
    @NotNull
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
