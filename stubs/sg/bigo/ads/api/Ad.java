// Stand-in for the Bigo Ads Android SDK (sg.bigo.ads), which no public registry serves. Plain placeholder, no network.
package sg.bigo.ads.api;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The placeholder ad shared by the stand-in ad types: shown full screen or in a container; a tap
 * on the ad is a click, the "X" closes it. Expires one hour after loading.
 */
public abstract class Ad<L extends AdInteractionListener> {
    private final AdBid bid = new AdBid(AdBid.standInPrice);
    private final long loadedAt = System.currentTimeMillis();
    protected L listener;
    private FrameLayout shownView;

    public void setAdInteractionListener(L listener) {
        this.listener = listener;
    }

    public AdBid getBid() {
        return bid;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() - loadedAt > 60 * 60 * 1000L;
    }

    public void destroy() {
        if (shownView != null && shownView.getParent() != null) {
            ((ViewGroup) shownView.getParent()).removeView(shownView);
        }
        shownView = null;
    }

    protected abstract void onCloseTapped();

    protected void showIn(Activity activity, ViewGroup container) {
        ViewGroup parent = container != null ? container
                : (activity != null ? (ViewGroup) activity.findViewById(android.R.id.content) : null);
        if (parent == null) {
            if (listener != null) listener.onAdError(new AdError(1001, "no view to show in"));
            return;
        }
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setBackgroundColor(Color.DKGRAY);
        TextView ad = new TextView(parent.getContext());
        ad.setText("Ad");
        ad.setTextColor(Color.WHITE);
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked();
        });
        frame.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(parent.getContext());
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setPadding(40, 40, 40, 40);
        close.setOnClickListener(v -> {
            parent.removeView(frame);
            shownView = null;
            onCloseTapped();
        });
        frame.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        shownView = frame;
        parent.addView(frame, new ViewGroup.LayoutParams(-1, -1));
        if (listener != null) {
            listener.onAdOpened();
            listener.onAdImpression();
        }
    }
}
