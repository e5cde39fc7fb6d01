/*
 * Holds the context, ad unit id, request and load callback for a rewarded interstitial, and starts
 * RewardedInterstitialAd.load with them each time invoke is called.
 */
package com.dortalor.sdk.ik_sdk.ads9

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd

class RewardedInterstitialLoadLambda(private val context: Context, private val adUnitId: String, private val request: AdRequest, private val callback: RewardedInterstitialLoadCallback) {
    fun invoke() {
        RewardedInterstitialAd.load(context, adUnitId, request, callback)
    }
}
