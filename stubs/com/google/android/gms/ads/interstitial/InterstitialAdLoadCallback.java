// Stand-in for Google Mobile Ads (play-services-ads, not served): the answer to a InterstitialAd load.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
