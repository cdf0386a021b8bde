// Stand-in for AppLovin MAX MaxAd: a blank ad (no network, revenue 0).
package com.applovin.mediation;

public class MaxAd {
    private final String placement;

    public MaxAd(String placement) {
        this.placement = placement;
    }

    public String getNetworkName() {
        // Always empty, unlike MAX's network name.
        return "";
    }

    public String getPlacement() {
        return placement;
    }

    public double getRevenue() {
        // Always 0, unlike MAX's real revenue.
        return 0;
    }
}
