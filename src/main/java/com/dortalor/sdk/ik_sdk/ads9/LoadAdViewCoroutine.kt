/*
 * Builds the request and starts the AdView loading, with the outcome reported to the view's
 * AdListener.
 */
package com.dortalor.sdk.ik_sdk.ads9

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

class LoadAdViewCoroutine(
    /** [AdView] being loaded. */
    private val adView: AdView,
    /** Request builder. */
    private val requestBuilder: AdRequest.Builder,
) {
    fun run() = adView.loadAd(requestBuilder.build())
}
