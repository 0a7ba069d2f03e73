// Stand-in for the TopOn (AnyThink) Android SDK, which no public registry serves. Plain placeholder, no network.
package com.anythink.core.api;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Map;

/**
 * The shared part of the stand-in ad types: loads on the main thread with a placeholder ad, shows
 * it full screen (or in a container); a tap on the ad is a click, the "X" closes it.
 */
public abstract class PlaceholderAd {
    protected static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected final String placementId;
    protected ATAdSourceStatusListener sourceStatusListener;
    protected Map<String, Object> localExtra;
    private ATAdInfo loadedAd;
    private boolean loading;
    private View shownView;

    protected PlaceholderAd(String placementId) {
        this.placementId = placementId;
    }

    protected abstract String format();

    protected abstract void onLoaded();

    protected abstract void onLoadFailed(AdError error);

    protected abstract void onShown(ATAdInfo info);

    protected abstract void onClicked(ATAdInfo info);

    protected abstract void onClosed(ATAdInfo info);

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
        sourceStatusListener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
        localExtra = extra;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, loadedAd);
    }

    public boolean isAdReady() {
        return loadedAd != null;
    }

    protected void startLoad() {
        if (loading) return;
        loading = true;
        // No request is made. Every load with a non-empty placement fills on the next main-looper
        // pass, and the only failure is a null or empty placement, reported as 2001.
        MAIN.post(() -> {
            loading = false;
            if (placementId == null || placementId.isEmpty()) {
                onLoadFailed(new AdError("2001", "empty placement id"));
                return;
            }
            loadedAd = new ATAdInfo(placementId, format());
            if (sourceStatusListener != null) sourceStatusListener.onAdSourceLoadFilled(loadedAd);
            onLoaded();
        });
    }

    protected void showIn(Activity activity, ViewGroup container) {
        final ATAdInfo info = loadedAd;
        ViewGroup parent = container != null ? container
                : (activity != null ? (ViewGroup) activity.findViewById(android.R.id.content) : null);
        if (info == null || parent == null) return;
        // Clearing the loaded ad makes one load good for exactly one show.
        loadedAd = null;
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setBackgroundColor(Color.DKGRAY);
        TextView ad = new TextView(parent.getContext());
        ad.setText("Ad (" + format() + ")");
        ad.setTextColor(Color.WHITE);
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(v -> onClicked(info));
        frame.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(parent.getContext());
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setPadding(40, 40, 40, 40);
        close.setOnClickListener(v -> {
            parent.removeView(shownView);
            shownView = null;
            onClosed(info);
        });
        frame.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        shownView = frame;
        parent.addView(frame, new ViewGroup.LayoutParams(-1, -1));
        onShown(info);
    }
}
