/*
 * Holds the arguments of one rewarded interstitial request; invoke passes them unchanged to
 * RewardedInterstitialAd.load, which reports the outcome to callback.
 */
package com.dortalor.sdk.ik_sdk.ads4

import android.content.Context
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd

/** Requests one Ad Manager rewarded interstitial; the result goes to [callback]. */
internal class LoadRewardedInterstitialLambda(
    private val context: Context,
    private val adUnitId: String,
    private val adRequest: AdManagerAdRequest,
    private val callback: RewardedInterstitialLoadCallback
) {
    /**
     * Each call sends a new request.
     */
    fun invoke() {
        RewardedInterstitialAd.load(context, adUnitId, adRequest, callback)
    }
}
