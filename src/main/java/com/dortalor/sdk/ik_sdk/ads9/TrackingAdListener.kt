/*
 * Listens to AdMob events for a native load whose success is not completed here. onAdLoaded only
 * logs, while a failure is wrapped in IKAdError, sent once to the pending callback, and the
 * callback is then cleared. Impressions and clicks are forwarded to the listener of the ad held in
 * adRef. Until adRef is filled, or when that ad has no listener, they are only logged.
 */
package com.dortalor.sdk.ik_sdk.ads9

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback3
import kotlin.jvm.internal.Ref

/**
 * Forwards AdMob load failures to the pending [AdLoadCallback3] in [callbackRef] and
 * click/impression events to the listener of the loaded ad in [adRef].
 */
class TrackingAdListener(
    private val owner: AdMobCoreLoader,
    private val callbackRef: Ref.ObjectRef<AdLoadCallback3<NativeAd>?>,
    private val adRef: Ref.ObjectRef<IKSdkBaseLoadedAd?>,
) : AdListener() {
    /**
     * This event carries no NativeAd, so it cannot complete callbackRef and only logs.
     */
    override fun onAdLoaded() {
        owner.log("loadCoreAd onAdLoaded")
    }

    override fun onAdOpened() {
        // no-op
    }

    override fun onAdClosed() {
        // no-op
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        owner.logMessage("loadCoreAd onAdFailedToLoad, $loadAdError")
        callbackRef.element?.onFailed(IKAdError(loadAdError))
        // Clearing the box means any later failure event reaches no callback.
        callbackRef.element = null
    }

    override fun onAdImpression() {
        owner.log("loadCoreAd onAdImpression")
        // The ad's listener receives only the network, with no script name.
        adRef.element?.listener?.onAdImpression(owner.adNetwork)
    }

    override fun onAdClicked() {
        owner.log("loadCoreAd onAdClicked")
        adRef.element?.listener?.onAdClicked(owner.adNetwork)
    }
}
