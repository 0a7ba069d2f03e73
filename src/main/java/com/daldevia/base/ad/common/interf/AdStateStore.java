package com.daldevia.base.ad.common.interf;

import um.l_2;

/**
 * Simple state management interface for ad operations.
 */
public interface AdStateStore {
    /**
     * Set ad enabled status for placement.
     */
    void setAdEnabled(@l_2 String placement, boolean enabled);
    
    /**
     * Clear ad state/cache for placement.
     */
    void clearAdCache(@l_2 String placement);
    
    /**
     * Set whether user has been rewarded for this placement.
     */
    void setUserRewarded(@l_2 String placement, boolean rewarded);
}
