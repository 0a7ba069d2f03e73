// Stand-in for the TopOn (AnyThink) Android SDK, which no public registry serves. Plain placeholder, no network.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.PlaceholderAd;

/**
 * The placeholder "video" plays for VIDEO_MS once shown: at its end come onRewardedVideoAdPlayEnd and
 * onReward; closed before that, only onRewardedVideoAdClosed.
 */
public class ATRewardVideoAd extends PlaceholderAd {
    /**
     * Every video in this stub plays for a fixed three seconds; the real SDK plays for as long as
     * the served ad runs.
     */
    public static final long VIDEO_MS = 3000;
    private ATRewardVideoListener listener;
    private Runnable videoEnd;

    public ATRewardVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load(Context context) {
        startLoad();
    }

    public void show(Activity activity) {
        showIn(activity, null);
    }

    @Override
    protected String format() {
        return "RewardedVideo";
    }

    @Override
    protected void onLoaded() {
        if (listener != null) listener.onRewardedVideoAdLoaded();
    }

    @Override
    protected void onLoadFailed(AdError error) {
        if (listener != null) listener.onRewardedVideoAdFailed(error);
    }

    @Override
    protected void onShown(ATAdInfo info) {
        if (listener != null) listener.onRewardedVideoAdPlayStart(info);
        videoEnd = () -> {
            videoEnd = null;
            if (listener == null) return;
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onReward(info);
        };
        MAIN.postDelayed(videoEnd, VIDEO_MS);
    }

    @Override
    protected void onClicked(ATAdInfo info) {
        if (listener != null) listener.onRewardedVideoAdPlayClicked(info);
    }

    @Override
    protected void onClosed(ATAdInfo info) {
        if (videoEnd != null) MAIN.removeCallbacks(videoEnd);
        videoEnd = null;
        if (listener != null) listener.onRewardedVideoAdClosed(info);
    }
}
