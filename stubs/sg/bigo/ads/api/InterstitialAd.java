// Stand-in for the Bigo Ads Android SDK (sg.bigo.ads), which no public registry serves. Plain placeholder, no network.
package sg.bigo.ads.api;

import android.app.Activity;

public class InterstitialAd extends Ad<AdInteractionListener> {
    public void show(Activity activity) {
        showIn(activity, null);
    }

    @Override
    protected void onCloseTapped() {
        if (listener != null) listener.onAdClosed();
    }
}
