/*
 * Contract for an ad coordinator keyed by placement strings. It is initialised once with an
 * application context and a flag for reloading interstitials after they show. Rewarded ads are
 * then loaded, shown full screen or shown inside a container by placement and source. Readiness
 * checks and the AdInstance behind a placement are exposed per placement.
 */
package com.daldevia.base.ad.common.interf;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.daldevia.base.ad.common.adListener.RewardAdCloseListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdManager {
    void preloadAd(@NotNull String placement, @Nullable Context context);
    void init(@NotNull Context application,boolean isInterAutoReloadAfterShow);
    void loadRewardAd(@NotNull String placement, @NotNull String source, @Nullable RewardAdCloseListener listener);
    void showRewardAd(@NotNull String placement, @NotNull String source, @Nullable RewardAdCloseListener listener, @Nullable Activity activity);
    boolean isReady(@NotNull String placement);
    void showRewardAdInView(@NotNull String placement, @NotNull String source, @Nullable RewardAdCloseListener listener, @Nullable Activity activity, @Nullable ViewGroup container);
    /**
     * Nullable result, so callers must handle a placement that has no instance before calling
     * methods on it.
     */
    @Nullable
    AdInstance getAd(@NotNull String placement);
    boolean hasAd(@NotNull String placement);
}
