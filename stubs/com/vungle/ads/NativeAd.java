// Stand-in for the Vungle (Liftoff Monetize) Android SDK, which no public registry serves. Plain placeholder, no network.
package com.vungle.ads;

import android.content.Context;

public class NativeAd {
    private final String placementId;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }
}
