// Stand-in for the Vungle (Liftoff Monetize) Android SDK, which no public registry serves. Plain placeholder, no network.
package com.vungle.ads;

import android.content.Context;

public class RewardedAd {
    private final String placementId;

    public RewardedAd(Context context, String placementId, AdConfig adConfig) {
        this.placementId = placementId;
    }
}
