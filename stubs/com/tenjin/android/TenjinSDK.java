// Stand-in for the Tenjin attribution Android SDK (com.tenjin:android-sdk), which no public registry serves. Keeps events in memory, no network.
package com.tenjin.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class TenjinSDK {
    private static TenjinSDK instance;
    private final String apiKey;
    private final List<String> events = new ArrayList<>();

    private TenjinSDK(String apiKey) {
        this.apiKey = apiKey;
    }

    public static synchronized TenjinSDK getInstance(Context context, String apiKey) {
        if (instance == null) {
            instance = new TenjinSDK(apiKey);
        }
        return instance;
    }

    public void connect() {
        events.add("connect");
    }

    public void eventWithName(String name) {
        events.add(name);
    }

    public void eventAdImpression(String network, double revenue, String currency) {
        events.add("ad_impression:" + network + ":" + revenue + " " + currency);
    }
}
