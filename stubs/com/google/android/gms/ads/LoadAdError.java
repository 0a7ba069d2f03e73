// Stand-in for the play-services-ads 20+ API that the served play-services-ads 19.0.1 lacks (or has in an older form). Plain placeholder, no network.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
