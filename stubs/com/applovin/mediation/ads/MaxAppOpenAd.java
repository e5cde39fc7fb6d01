// Stand-in for AppLovin MAX (applovin-sdk, not served): an app-open test ad (see MaxFullscreenAd).
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;

public class MaxAppOpenAd extends MaxFullscreenAd {
    public MaxAppOpenAd(String adUnitId, Context context) {
        super(MaxAdFormat.APP_OPEN, adUnitId, context);
    }

    public void setListener(MaxAdListener listener) {
        setAdListener(listener);
    }
}
