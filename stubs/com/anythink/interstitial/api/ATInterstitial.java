// Stand-in for the TopOn (AnyThink) Android SDK, which no public registry serves. Plain placeholder, no network.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.PlaceholderAd;

public class ATInterstitial extends PlaceholderAd {
    private ATInterstitialListener listener;

    /**
     * The context is ignored, and no video start, end or error callback is ever called, as happens
     * for video interstitials.
     */
    public ATInterstitial(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATInterstitialListener listener) {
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
        return "Interstitial";
    }

    @Override
    protected void onLoaded() {
        if (listener != null) listener.onInterstitialAdLoaded();
    }

    @Override
    protected void onLoadFailed(AdError error) {
        if (listener != null) listener.onInterstitialAdLoadFail(error);
    }

    @Override
    protected void onShown(ATAdInfo info) {
        if (listener != null) listener.onInterstitialAdShow(info);
    }

    @Override
    protected void onClicked(ATAdInfo info) {
        if (listener != null) listener.onInterstitialAdClicked(info);
    }

    @Override
    protected void onClosed(ATAdInfo info) {
        if (listener != null) listener.onInterstitialAdClose(info);
    }
}
