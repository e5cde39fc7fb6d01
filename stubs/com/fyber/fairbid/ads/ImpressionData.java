// Stand-in for Fyber FairBid (fairbid-sdk, not served): what an impression earned (a test ad earns 0 USD).
package com.fyber.fairbid.ads;

public interface ImpressionData {
    enum PlacementType {
        BANNER, INTERSTITIAL, REWARDED
    }

    double getNetPayout();

    String getCurrency();

    String getDemandSource();

    PlacementType getPlacementType();
}
