// Stand-in for the play-services-ads 20+ API that the served play-services-ads 19.0.1 lacks (or has in an older form). Plain placeholder, no network.
package com.google.android.gms.ads;

public final class ResponseInfo {
    private final AdapterResponseInfo loaded = new AdapterResponseInfo();

    public String getMediationAdapterClassName() {
        return "com.google.ads.mediation.admob.AdMobAdapter";
    }

    public String getResponseId() {
        return "placeholder";
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return loaded;
    }
}
