// Stand-in for AppLovin MAX (applovin-sdk, not served): an interstitial test ad (see MaxFullscreenAd).
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends MaxFullscreenAd {
    public MaxInterstitialAd(String adUnitId, Context context) {
        super(MaxAdFormat.INTERSTITIAL, adUnitId, context);
    }

    public void setListener(MaxAdListener listener) {
        setAdListener(listener);
    }
}
