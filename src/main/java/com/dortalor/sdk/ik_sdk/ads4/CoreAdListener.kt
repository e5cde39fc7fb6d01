/*
 * Passes banner view events on to the SDK. A load success or failure goes once to the callback
 * held in the shared reference. Impressions and clicks are logged and forwarded to the event
 * listener with the unit id and network name.
 */
package com.dortalor.sdk.ik_sdk.ads4

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback3
import kotlin.jvm.internal.Ref

internal class CoreAdListener(
    private val callbackRef: Ref.ObjectRef<AdLoadCallback3<AdManagerAdView>?>,
    private val adView: AdManagerAdView,
    private val loader: AdManagerCollapsibleBannerLoader,
    private val listener: AdEventListener2,
    private val adUnitId: String
) : AdListener() {

    override fun onAdLoaded() {
        callbackRef.element?.onLoaded(adView)
        // Clearing the reference turns later load events into no-ops, so the callback gets at most
        // one result.
        callbackRef.element = null
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        callbackRef.element?.onFailed(IKAdError(loadAdError))
        callbackRef.element = null
    }

    override fun onAdImpression() {
        loader.log("loadCoreAd onAdImpression")
        listener.onImpression(adUnitId, loader.adNetworkName)
    }

    override fun onAdClicked() {
        loader.log("loadCoreAd onAdClicked")
        listener.onClicked(adUnitId, loader.adNetworkName)
    }

    override fun onAdOpened() {}

    override fun onAdClosed() {}
}
