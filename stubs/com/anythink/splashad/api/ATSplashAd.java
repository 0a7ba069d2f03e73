// Stand-in for the TopOn (AnyThink) Android SDK, which no public registry serves. Plain placeholder, no network.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.PlaceholderAd;

public class ATSplashAd extends PlaceholderAd {
    private final ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        super(placementId);
        this.listener = listener;
    }

    public void loadAd() {
        startLoad();
    }

    public void show(Activity activity, ViewGroup container) {
        showIn(activity, container);
    }

    @Override
    protected String format() {
        return "Splash";
    }

    @Override
    protected void onLoaded() {
        // This stub always reports isTimeout as false and never calls onAdLoadTimeout, while the
        // real SDK can report a load timeout.
        listener.onAdLoaded(false);
    }

    @Override
    protected void onLoadFailed(AdError error) {
        listener.onNoAdError(error);
    }

    @Override
    protected void onShown(ATAdInfo info) {
        listener.onAdShow(info);
    }

    @Override
    protected void onClicked(ATAdInfo info) {
        listener.onAdClick(info);
    }

    @Override
    protected void onClosed(ATAdInfo info) {
        listener.onAdDismiss(info, new ATSplashAdExtraInfo());
    }
}
