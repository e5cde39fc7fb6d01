/*
 * Starts an Ad Manager interstitial load with the given context, unit id and request; success or
 * failure comes back only through the supplied InterstitialLoadCallback.
 */
package com.dortalor.sdk.ik_sdk.ads4

import android.content.Context
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd

/**
 * Coroutine cho load Interstitial.
 */
class InterstitialLoadCoroutine(
    val context: Context,
    val adUnitId: String,
    val adRequest: AdManagerAdRequest,
    val callback: InterstitialLoadCallback
) {
    suspend operator fun invoke() {
        AdManagerInterstitialAd.load(context, adUnitId, adRequest, callback)
    }
}
