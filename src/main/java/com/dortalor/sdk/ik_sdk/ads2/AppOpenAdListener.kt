/*
 * Handles one MaxAppOpenAd through both loading and display. The load result goes to the
 * AdCallback in callbackRef, which is then cleared, so this listener delivers it only once; both
 * load outcomes also detach this listener from the ad. Display events go to the listener of the
 * wrapper stored in loadedAdRef, or to owner.fallbackListener when there is no wrapper or it has
 * no listener. Display failure and hiding both end the ad's life: the listener is detached, the
 * callback is notified, the wrapper's listener is cleared and the ad is destroyed.
 */
package com.dortalor.sdk.ik_sdk.ads2

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.loader.AdCallback
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * MaxAdListener for app open ads load.
 */
class AppOpenAdListener(
    val owner: AdLoadAdapter,
    val loadedAdRef: Ref.ObjectRef<Any?>,
    val adIndex: Int,
    val appOpenAd: MaxAppOpenAd,
    val adUnit: IKAdUnitDto,
    val callbackRef: Ref.ObjectRef<Any?>,
    val scope: CoroutineScope,
    val tag: String
) : MaxAdListener {

    override fun onAdClicked(ad: MaxAd) {
        val loaded = loadedAdRef.element as? IKSdkBaseLoadedAd
        val cb = loaded?.listener ?: owner.fallbackListener
        cb?.onAdClicked(owner.adUnitId)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        // The listener is detached before anyone is notified, so nothing more from this ad reaches
        // here while the failure is handled.
        appOpenAd.setListener(null)
        val loaded = loadedAdRef.element as? IKSdkBaseLoadedAd
        (loaded?.listener ?: owner.fallbackListener)?.onAdFailed(owner.adUnitId, IKAdError(error))
        (loadedAdRef.element as? IKSdkBaseLoadedAd)?.listener = null
        appOpenAd.destroy()
    }

    /**
     * A successful display is reported through onAdLoaded, not through a separate "shown" call.
     */
    override fun onAdDisplayed(ad: MaxAd) {
        val loaded = loadedAdRef.element as? IKSdkBaseLoadedAd
        (loaded?.listener ?: owner.fallbackListener)?.onAdLoaded(owner.adUnitId)
    }

    override fun onAdHidden(ad: MaxAd) {
        appOpenAd.setListener(null)
        val loaded = loadedAdRef.element as? IKSdkBaseLoadedAd
        (loaded?.listener ?: owner.fallbackListener)?.onAdDismissed(owner.adUnitId)
        (loadedAdRef.element as? IKSdkBaseLoadedAd)?.listener = null
        appOpenAd.destroy()
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        AdLoadAdapter.logError(owner, "loadCoreAd onAdFailedToLoad, $adUnitId")
        (callbackRef.element as? AdCallback)?.failLoad(owner, IKAdError(error), tag)
        // Clearing the ref means that a second load result from the same request cannot reach the
        // same callback.
        callbackRef.element = null
        appOpenAd.setListener(null)
    }

    override fun onAdLoaded(ad: MaxAd) {
        owner.log("loadCoreAd onAdLoaded")
        // The wrapper is stored before succeedLoad runs, so click and display handlers that read
        // loadedAdRef find it.
        loadedAdRef.element = owner.createLoadedAd(adIndex, appOpenAd, adUnit)
        (callbackRef.element as? AdCallback)?.succeedLoad(
            owner,
            scope,
            loadedAdRef.element as IKSdkBaseLoadedAd?,
            tag,
            null
        )
        callbackRef.element = null
        appOpenAd.setListener(null)
    }
}
