// Stand-in for the Bigo Ads Android SDK (sg.bigo.ads), which no public registry serves. Plain placeholder, no network.
package sg.bigo.ads.api;

import android.app.Activity;

/** Closing the placeholder counts as a watched video: onAdRewarded comes before onAdClosed. */
public class RewardVideoAd extends Ad<RewardAdInteractionListener> {
    public void show(Activity activity) {
        showIn(activity, null);
    }

    @Override
    protected void onCloseTapped() {
        if (listener == null) return;
        listener.onAdRewarded();
        listener.onAdClosed();
    }
}
