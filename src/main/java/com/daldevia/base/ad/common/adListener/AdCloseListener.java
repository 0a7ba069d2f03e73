/*
 * Single-method callback told when an ad closes, with a reward flag.
 */
package com.daldevia.base.ad.common.adListener;

public interface AdCloseListener {
    void adClose(boolean hasRewarded);
}
