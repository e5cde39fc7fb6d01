/*
 * Forwards MAX native-ad loader events to the SDK. Load success and failure go to the callback
 * held in the shared pendingCallback reference, which is cleared right afterwards, so a given
 * callback hears at most one outcome. Clicks go to the listener of whatever loaded ad is in
 * loadedAdRef at that moment, and each event is logged through the owning AdLoadManager.
 */
package com.dortalor.sdk.ik_sdk.ads2

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import kotlin.jvm.internal.Ref

class NativeAdListener(
    private val pendingCallback: Ref.ObjectRef<NativeAdLoadCallback?>,
    private val loader: MaxNativeAdLoader,
    private val owner: com.dortalor.sdk.ik_sdk.loader.AdLoadManager,
    private val loadedAdRef: Ref.ObjectRef<IKSdkBaseLoadedAd?>
) : MaxNativeAdListener() {
    override fun onNativeAdLoaded(maxNativeAdView: MaxNativeAdView?, maxAd: MaxAd) {
        // If element is already null, for example after an earlier result, the loaded ad is
        // dropped and only the log line records it.
        pendingCallback.element?.onAdLoaded(MaxNativeLoadedAd(loader, maxAd))
        pendingCallback.element = null
        owner.log("loadCoreAd onAdLoaded")
    }

    override fun onNativeAdLoadFailed(placementId: String, error: MaxError) {
        owner.log("loadCoreAd onAdFailedToLoad, $error")
        pendingCallback.element?.onAdLoadFail(IKAdError(error))
        pendingCallback.element = null
    }

    override fun onNativeAdClicked(maxAd: MaxAd) {
        super.onNativeAdClicked(maxAd)
        owner.log("loadCoreAd onAdClicked")
        loadedAdRef.element?.listener?.onAdClicked(owner.adNetworkName)
    }

}
