/*
 * Starts a banner load by passing the stored AdRequest to the AdView. Results arrive through the
 * view's AdListener.
 */
package com.dortalor.sdk.ik_sdk.ads9

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.CoroutineScope

internal class BannerLoadRoutine(
    val adView: AdView,
    val adRequest: AdRequest
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        adView.loadAd(adRequest)
    }
}
