/*
 * Callback for three ad moments: load failure, just before showing, and close with a reward flag.
 */
package com.daldevia.base.ad.common.adListener;

public interface AdListener {

    void adFailed();

    void adPreShow();

    void adClose(boolean hasRewarded);
}
