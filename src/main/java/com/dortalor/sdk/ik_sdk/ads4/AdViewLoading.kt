/*
 * Builds the request from the given builder and starts loading an ad into the given view.
 */
package com.dortalor.sdk.ik_sdk.ads4

import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView

internal fun loadAdView(adView: AdManagerAdView, requestBuilder: AdManagerAdRequest.Builder) {
    adView.loadAd(requestBuilder.build())
}
