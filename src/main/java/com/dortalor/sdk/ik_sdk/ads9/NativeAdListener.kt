/*
 * Handles Google Mobile Ads events for a native ad. A load failure is logged and sent to the
 * callback in callbackRef, which is then cleared so it fires at most once. Clicks and impressions
 * go to the listener of the loaded ad in loadedAdRef, if one is set.
 */
package com.dortalor.sdk.ik_sdk.ads9

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback3
import kotlin.jvm.internal.Ref

internal class NativeAdListener(
    val loader: AdMobLoader2,
    val callbackRef: Ref.ObjectRef<AdLoadCallback3<NativeAd>?>,
    val loadedAdRef: Ref.ObjectRef<IKSdkBaseLoadedAd?>
) : AdListener() {
    override fun onAdClicked() {
        loader.log("loadCoreAd onAdClicked")
        loadedAdRef.element?.listener?.onAdClicked(loader.adNetworkName)
    }

    override fun onAdClosed() {
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        loader.logError("loadCoreAd onAdFailedToLoad, $loadAdError")
        callbackRef.element?.onFailed(IKAdError(loadAdError))
        callbackRef.element = null
    }

    override fun onAdImpression() {
        loader.log("loadCoreAd onAdImpression")
        loadedAdRef.element?.listener?.onAdImpression(loader.adNetworkName)
    }

    override fun onAdLoaded() {
        // AdListener.onAdLoaded carries no ad object, so success is only logged here and not
        // reported to callbackRef.
        loader.log("loadCoreAd onAdLoaded")
    }

    override fun onAdOpened() {
    }
}
