/*
 * Handles native ad view events. A load failure goes once to the shared callback, and then the
 * reference is cleared. Clicks and impressions go to the listener of the loaded ad held in the
 * shared ad reference.
 */
package com.dortalor.sdk.ik_sdk.ads4

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback3
import kotlin.jvm.internal.Ref

internal class NativeAdListener(
    private val loader: AdManagerNativeLoader,
    private val callbackRef: Ref.ObjectRef<AdLoadCallback3<NativeAd>?>,
    private val adRef: Ref.ObjectRef<IKSdkBaseLoadedAd?>
) : AdListener() {

    /**
     * Success is only logged, because this listener never calls onLoaded on the callback.
     */
    override fun onAdLoaded() {
        loader.log("loadCoreAd onAdLoaded")
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        loader.logError("loadCoreAd onAdFailedToLoad, $loadAdError")
        callbackRef.element?.onFailed(IKAdError(loadAdError))
        callbackRef.element = null
    }

    override fun onAdClicked() {
        loader.log("loadCoreAd onAdClicked")
        // Clicks and impressions are dropped silently while the ad reference is still null.
        adRef.element?.listener?.onClicked(loader.adNetworkName)
    }

    override fun onAdImpression() {
        loader.log("loadCoreAd onAdImpression")
        adRef.element?.listener?.onImpression(loader.adNetworkName)
    }

    override fun onAdOpened() {}

    override fun onAdClosed() {}
}
