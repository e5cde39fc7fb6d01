/*
 * loadCoreAd first runs the shared full-screen pre-checks. It then builds a MaxNativeAdLoader on
 * the main thread, whose NativeAdListener feeds results into a NativeAdLoadCallback. That
 * callback, the listener and the timeout watch share the tracker and loaded-ad Ref cells, so the
 * first outcome clears the tracker for the rest. showLoadedAd attaches revenue reporting, routes
 * the ad's clicks and impressions to the screen's listener, and hands the ad over at once.
 */
package com.dortalor.sdk.ik_sdk.ads2

import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.ads4.startFullScreenLoad
import com.dortalor.sdk.ik_sdk.loader.AdLoadTracker
import com.dortalor.sdk.ik_sdk.loader2.NativeFullAdBase
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/** Loads MAX native ads for the native full-screen format and hands a cached one to a screen. */
class AdMaxFullScreenAd : NativeFullAdBase(AdNetwork.AD_MAX) {
    override suspend fun loadCoreAd(
        scope: CoroutineScope,
        adUnit: IKAdUnitDto,
        placement: String,
        scriptName: String,
        showPriority: Int,
        skipCache: Boolean,
        callback: AdLoadCallback
    ) {
        val unitId = adUnit.adUnitId?.trim() ?: ""
        // A null context means the pre-checks have already reported the failure, so the load stops
        // here.
        val context = startFullScreenLoad(adUnit, unitId, placement, skipCache, 8, callback) ?: return
        // Ref cells let the callback and the listener, built inside the main-thread block, fill or
        // clear slots that this function reads after withContext returns.
        val tracker = Ref.ObjectRef<AdLoadTracker?>().apply { element = AdLoadTracker(adNetworkName, adUnit, callback) }
        val loadedAd = Ref.ObjectRef<IKSdkBaseLoadedAd?>()
        val handler = Ref.ObjectRef<NativeAdLoadCallback?>().apply {
            element = NativeAdLoadCallback(loadedAd, this@AdMaxFullScreenAd, showPriority, adUnit, tracker, scope, placement)
        }
        // The MAX loader is created and started on the main thread; the result arrives later
        // through its listener.
        withContext(Dispatchers.Main) {
            val loader = MaxNativeAdLoader(unitId, context)
            loader.setNativeAdListener(NativeAdListener(handler, loader, this@AdMaxFullScreenAd, loadedAd))
            loader.loadAd()
        }
        // If the load has already finished and NativeAdLoadCallback has emptied the tracker cell,
        // no timeout watch starts.
        tracker.element?.startTimeoutWatch(this, placement)
    }

    /**
     * The cast throws if the cached object is not a MaxNativeLoadedAd, and a null object is
     * skipped. Clicks and impressions are reported under imOption and this adapter's network name;
     * the network string MAX passes is ignored.
     */
    override fun showLoadedAd(loadedAd: IKSdkBaseLoadedAd, screen: String, imOption: String, showAdListener: AdEventListener2) {
        (loadedAd.loadedAd as MaxNativeLoadedAd?)?.loader?.setRevenueListener(maxRevenueListener(screen))
        log("showAdWithAdObject start show $screen")
        loadedAd.listener = object : AdEventListener {
            override fun onAdClicked(adNetwork: String) = showAdListener.onAdClicked(imOption, adNetworkName)
            override fun onAdImpression(adNetwork: String) = showAdListener.onAdImpression(imOption, adNetworkName)
        }
        // The screen gets the ad only after its listener is in place, so the first routed event
        // cannot be missed.
        showAdListener.onAdLoaded(loadedAd, imOption, adNetworkName)
    }
}
