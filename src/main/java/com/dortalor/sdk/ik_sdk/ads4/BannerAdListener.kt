/*
 * Relays AdManagerAdView events. The load outcome goes once to the callback in listenerRef, after
 * which the reference is cleared. Clicks and impressions go to the listener of the ad held in
 * loadedAdRef, tagged with the loader's network name.
 */
package com.dortalor.sdk.ik_sdk.ads4

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback3
import kotlin.jvm.internal.Ref

class BannerAdListener(
    private val listenerRef: Ref.ObjectRef<AdLoadCallback3<AdManagerAdView>?>,
    private val adView: AdManagerAdView,
    private val loader: AdManagerAdapter,
    private val loadedAdRef: Ref.ObjectRef<IKSdkBaseLoadedAd?>
) : AdListener() {
    /**
     * If loadedAdRef holds no ad yet, the click is only logged.
     */
    override fun onAdClicked() {
        loader.log("loadCoreAd onAdClicked")
        (loadedAdRef.element as? IKSdkBaseLoadedAd)?.listener?.onAdClicked(loader.adNetworkName)
    }

    override fun onAdClosed() {}

    override fun onAdFailedToLoad(adError: LoadAdError) {
        // Clearing after the call means only the first load outcome, failure or success, reaches
        // the callback.
        listenerRef.element?.onFailed(IKAdError(adError))
        listenerRef.element = null
    }

    /**
     * If loadedAdRef holds no ad yet, the impression is only logged.
     */
    override fun onAdImpression() {
        loader.log("loadCoreAd onAdImpression")
        (loadedAdRef.element as? IKSdkBaseLoadedAd)?.listener?.onAdImpression(loader.adNetworkName)
    }

    override fun onAdLoaded() {
        listenerRef.element?.onLoaded(adView)
        listenerRef.element = null
    }

    override fun onAdOpened() {
        // no-op
    }
}
