/*
 * Ad listener for one Ad Manager native load. It shares two refs with the adapter: nativeAdRef
 * holds the pending result callback and loadedAdRef the cached ad. Only a load failure touches the
 * pending callback. Clicks and impressions are forwarded with the adapter's network name, and they
 * are dropped while loadedAdRef is empty or its listener is null.
 */
package com.dortalor.sdk.ik_sdk.ads4

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback3
import kotlin.jvm.internal.Ref

/**
 * Reports a load failure once to the pending callback. Clicks and impressions go to the loaded
 * ad's listener once loadedAdRef is set.
 */
class AdManagerNativeAdListener(
    private val loader: AdManagerNativeAdapter,
    private val nativeAdRef: Ref.ObjectRef<AdLoadCallback3<NativeAd>?>,
    private val loadedAdRef: Ref.ObjectRef<IKSdkBaseLoadedAd?>
) : AdListener() {
    override fun onAdClicked() {
        loader.log("loadCoreAd onAdClicked")
        (loadedAdRef.element as? IKSdkBaseLoadedAd)?.listener?.onAdClicked(loader.adNetworkName)
    }

    override fun onAdClosed() {
        // no-op
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        loader.log("loadCoreAd onAdFailedToLoad, $loadAdError")
        // Wraps the LoadAdError in an IKAdError. If the native-ad lambda already took the result,
        // the ref is null and nothing is reported.
        nativeAdRef.element?.onFailed(IKAdError(loadAdError))
        // Cleared so only the first outcome reaches the callback.
        nativeAdRef.element = null
    }

    override fun onAdImpression() {
        loader.log("loadCoreAd onAdImpression")
        (loadedAdRef.element as? IKSdkBaseLoadedAd)?.listener?.onAdImpression(loader.adNetworkName)
    }

    /**
     * Nothing is delivered here; the ad itself arrives through the native-ad callback.
     */
    override fun onAdLoaded() {
        loader.log("loadCoreAd onAdLoaded")
    }

    override fun onAdOpened() {
        // no-op
    }
}
