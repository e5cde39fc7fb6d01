// Stand-in for Google Mobile Ads (play-services-ads, not served): the answer to a RewardedInterstitialAd load.
package com.google.android.gms.ads.rewardedinterstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedInterstitialAdLoadCallback extends AdLoadCallback<RewardedInterstitialAd> {
}
