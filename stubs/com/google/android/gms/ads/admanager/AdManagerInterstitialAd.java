// Stand-in for Google Mobile Ads (play-services-ads, not served): an Ad Manager interstitial test ad.
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.internal.TestAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class AdManagerInterstitialAd extends InterstitialAd {
    protected AdManagerInterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdManagerAdRequest request,
                            AdManagerInterstitialAdLoadCallback callback) {
        // Context and request go unused, while the SDK loads with both.
        TestAds.answer(callback, new AdManagerInterstitialAd(adUnitId));
    }
}
