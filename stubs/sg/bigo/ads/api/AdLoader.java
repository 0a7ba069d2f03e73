// Stand-in for the Bigo Ads Android SDK (sg.bigo.ads), which no public registry serves. Plain placeholder, no network.
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;

/** Fills every request with a new placeholder ad on the main thread; an empty slot id is an error. */
public abstract class AdLoader<T, R extends AdRequest> {
    private final AdLoadListener<T> listener;

    protected AdLoader(AdLoadListener<T> listener) {
        this.listener = listener;
    }

    protected abstract T newAd();

    public void loadAd(R request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (request == null || request.slotId == null || request.slotId.isEmpty()) {
                listener.onError(new AdError(1002, "empty slot id"));
            } else {
                listener.onAdLoaded(newAd());
            }
        });
    }
}
