// Stand-in for AppLovin MAX (applovin-sdk, not served): told when an ad earns.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
