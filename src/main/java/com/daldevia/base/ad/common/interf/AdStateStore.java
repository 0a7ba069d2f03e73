package com.daldevia.base.ad.common.interf;

import org.jetbrains.annotations.NotNull;

/**
 * Simple state management interface for ad operations.
 */
public interface AdStateStore {
    /**
     * Set ad enabled status for placement.
     */
    void setAdEnabled(@NotNull String placement, boolean enabled);
    
    /**
     * Clear ad state/cache for placement.
     */
    void clearAdCache(@NotNull String placement);
    
    /**
     * Set whether user has been rewarded for this placement.
     */
    void setUserRewarded(@NotNull String placement, boolean rewarded);
}
