// Stand-in for the Bigo Ads Android SDK (sg.bigo.ads), which no public registry serves. Plain placeholder, no network.
package sg.bigo.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class BigoAdSdk {
    private static boolean initialized;

    private BigoAdSdk() {
    }

    public static void initialize(Context context, String appId, boolean debug, InitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            if (listener != null) listener.onInitialized();
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public interface InitListener {
        void onInitialized();
    }
}
