/*
 * Starts an AdMob interstitial load for one ad unit and request; the result arrives later in the
 * given InterstitialLoadCallback, not through run().
 */
package com.dortalor.sdk.ik_sdk.ads9

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd

class InterstitialLoadCoroutine(
    private val context: Context,
    private val adUnitId: String,
    private val request: AdRequest,
    private val callback: InterstitialLoadCallback,
) {
    /** Calls [InterstitialAd.load] on the current coroutine dispatcher. */
    fun run() {
        InterstitialAd.load(context, adUnitId, request, callback)
    }
}
