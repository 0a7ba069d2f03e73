// Stand-in for the Bigo Ads Android SDK (sg.bigo.ads), which no public registry serves. Plain placeholder, no network.
package sg.bigo.ads.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * The placeholder "video" plays for VIDEO_MS once shown: watched to its end it rewards (onAdRewarded);
 * closed before that, it closes unrewarded.
 */
public class RewardVideoAd extends Ad<RewardAdInteractionListener> {
    public static final long VIDEO_MS = 3000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable videoEnd = () -> {
        if (listener != null) listener.onAdRewarded();
    };

    public void show(Activity activity) {
        showIn(activity, null);
        main.postDelayed(videoEnd, VIDEO_MS);
    }

    @Override
    protected void onCloseTapped() {
        main.removeCallbacks(videoEnd);
        if (listener != null) listener.onAdClosed();
    }
}
