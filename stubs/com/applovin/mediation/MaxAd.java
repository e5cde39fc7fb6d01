// Stand-in for AppLovin MAX (applovin-sdk, not served): a loaded ad.
package com.applovin.mediation;

import com.applovin.mediation.nativeAds.MaxNativeAd;

public interface MaxAd {
    MaxAdFormat getFormat();

    String getAdUnitId();

    String getNetworkName();

    double getRevenue();

    MaxNativeAd getNativeAd();
}
