// Stand-in for the play-services-ads 20+ API that the served play-services-ads 19.0.1 lacks (or has in an older form). Plain placeholder, no network.
package com.google.android.gms.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The shared part of the stand-in full screen ads: a placeholder view over the activity; a tap on
 * the ad is a click, the "X" dismisses it. Each impression is paid 1000 micros (0.001 USD).
 */
public abstract class PlaceholderFullScreenAd {
    protected static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final ResponseInfo responseInfo = new ResponseInfo();
    private FullScreenContentCallback callback;
    private OnPaidEventListener paidListener;

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return paidListener;
    }

    protected void onDismissTapped() {
    }

    public void show(Activity activity) {
        ViewGroup parent = activity != null ? (ViewGroup) activity.findViewById(android.R.id.content) : null;
        if (parent == null) {
            if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError(0, "no activity"));
            return;
        }
        FrameLayout frame = new FrameLayout(activity);
        frame.setBackgroundColor(Color.DKGRAY);
        TextView ad = new TextView(activity);
        ad.setText("Test Ad");
        ad.setTextColor(Color.WHITE);
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(v -> {
            if (callback != null) callback.onAdClicked();
        });
        frame.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(activity);
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setPadding(40, 40, 40, 40);
        close.setOnClickListener(v -> {
            parent.removeView(frame);
            onDismissTapped();
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
        frame.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        parent.addView(frame, new ViewGroup.LayoutParams(-1, -1));
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
        if (paidListener != null) paidListener.onPaidEvent(new AdValue(1, "USD", 1000L));
    }

    /** Fills a request on the main thread; an empty ad unit id fails with code 1 (invalid request). */
    protected static <T> void fill(String adUnitId, T ad, LoadResult<T> result) {
        MAIN.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                result.failed(new LoadAdError(1, "Invalid ad unit id"));
            } else {
                result.loaded(ad);
            }
        });
    }

    protected interface LoadResult<T> {
        void loaded(T ad);

        void failed(LoadAdError error);
    }
}
