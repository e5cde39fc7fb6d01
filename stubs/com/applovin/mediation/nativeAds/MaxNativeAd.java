// Stand-in for AppLovin MAX (applovin-sdk, not served): the assets of a native test ad (title "Test Ad", no icon).
package com.applovin.mediation.nativeAds;

public class MaxNativeAd {
    /**
     * Fixed text here; in the SDK it comes from the ad.
     */
    public String getTitle() {
        return "Test Ad";
    }

    public String getBody() {
        return "A test ad from the stand-in ad SDK.";
    }

    public String getCallToAction() {
        return "Open";
    }

    public MaxNativeAdImage getIcon() {
        return null;
    }

    public static class MaxNativeAdImage {
    }
}
