// Stand-in for the play-services-ads 20+ API that the served play-services-ads 19.0.1 lacks (or has in an older form). Plain placeholder, no network.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
