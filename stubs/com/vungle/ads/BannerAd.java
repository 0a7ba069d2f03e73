// Stand-in for the Vungle (Liftoff Monetize) Android SDK, which no public registry serves. Plain placeholder, no network.
package com.vungle.ads;

import android.content.Context;

public class BannerAd {
    private final String placementId;

    public BannerAd(Context context, String placementId, BannerAdSize adSize) {
        this.placementId = placementId;
    }
}
