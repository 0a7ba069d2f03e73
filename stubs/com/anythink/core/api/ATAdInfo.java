// Stand-in for the TopOn (AnyThink) Android SDK, which no public registry serves. Plain placeholder, no network.
package com.anythink.core.api;

/** Info of the placeholder ad: network "placeholder", publisher revenue in USD per impression. */
public class ATAdInfo {
    private final String placementId;
    private final String format;
    private final String showId;

    public ATAdInfo(String placementId, String format) {
        this.placementId = placementId;
        this.format = format;
        this.showId = "show_" + System.nanoTime();
    }

    public int getNetworkFirmId() {
        return 0;
    }

    public String getNetworkName() {
        return "placeholder";
    }

    public String getNetworkPlacementId() {
        return placementId;
    }

    public Double getPublisherRevenue() {
        return 0.001;
    }

    public String getShowId() {
        return showId;
    }

    public String getTopOnAdFormat() {
        return format;
    }

    public String getTopOnPlacementId() {
        return placementId;
    }
}
