// Stand-in for the Bigo Ads Android SDK (sg.bigo.ads), which no public registry serves. Plain placeholder, no network.
package sg.bigo.ads.api;

import android.view.ViewGroup;

/** The "X" of the placeholder is the skip button. */
public class SplashAd extends Ad<SplashAdInteractionListener> {
    public void showInAdContainer(ViewGroup container) {
        showIn(null, container);
    }

    @Override
    protected void onCloseTapped() {
        if (listener == null) return;
        listener.onAdSkipped();
        listener.onAdClosed();
    }
}
