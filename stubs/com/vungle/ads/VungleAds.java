// Stand-in for the Vungle (Liftoff Monetize) Android SDK, which no public registry serves. Plain placeholder, no network.
package com.vungle.ads;

import android.content.Context;

public final class VungleAds {
    private static boolean initialized;

    private VungleAds() {
    }

    public static void init(Context context, String appId, InitializationListener listener) {
        initialized = true;
        listener.onSuccess();
    }

    public static String getBiddingToken(Context context) {
        return initialized ? "placeholder-bidding-token" : null;
    }

    public static String getSdkVersion() {
        return "0.0.0-stand-in";
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
