/*
 * Bridges Google Mobile Ads banner events to the SDK. Load success or failure goes to the callback
 * held in loadCallbackRef, which is then set to null. Clicks and impressions go to the listener of
 * the loaded ad in loadedAdRef, but only once that ad has been stored there.
 */
package com.dortalor.sdk.ik_sdk.ads9

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback3
import kotlin.jvm.internal.Ref

internal class BannerAdListener(
    val loadCallbackRef: Ref.ObjectRef<AdLoadCallback3<AdView>?>,
    val adView: AdView,
    val loader: AdLoaderCore,
    val loadedAdRef: Ref.ObjectRef<IKSdkBaseLoadedAd?>
) : AdListener() {
    override fun onAdClicked() {
        loader.log("loadCoreAd onAdClicked")
        loadedAdRef.element?.listener?.onAdClicked(loader.adNetworkName)
    }

    override fun onAdClosed() {
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        loadCallbackRef.element?.onFailed(IKAdError(loadAdError))
        // Clearing the shared reference means the callback fires at most once per load. Any later
        // load event finds null and does nothing.
        loadCallbackRef.element = null
    }

    override fun onAdImpression() {
        loader.log("loadCoreAd onAdImpression")
        loadedAdRef.element?.listener?.onAdImpression(loader.adNetworkName)
    }

    override fun onAdLoaded() {
        loadCallbackRef.element?.onLoaded(adView)
        loadCallbackRef.element = null
    }

    override fun onAdOpened() {
    }
}
