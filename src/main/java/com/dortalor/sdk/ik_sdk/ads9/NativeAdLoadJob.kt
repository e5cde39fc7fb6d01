/*
 * Runs one native ad load for a slot. A blank unit id is rejected, and loading is skipped when the
 * controller's cache check finds a ready ad, unless skipCache is set. Otherwise it builds an
 * AdLoader whose results flow through NativeLoadCallback and NativeAdListener. Shared Ref holders
 * let those objects and the load lambda see the same tracker, loaded-ad wrapper and pending
 * callback. The timeout watch starts only after the request is issued.
 */
package com.dortalor.sdk.ik_sdk.ads9

import android.content.Context
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.loader.AdLoadTracker
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback3
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal class NativeAdLoadJob(
    private val adUnitId: String,
    private val callback: AdLoadCallback,
    private val slot: NativeAdController,
    private val skipCache: Boolean,
    private val adUnit: IKAdUnitDto,
    private val context: Context,
    private val placement: String,
    private val slotIndex: Int,
    private val scope: CoroutineScope,
) {
    suspend operator fun invoke() {
        // Both early exits report through onAdLoadError before logging, and neither starts a
        // request.
        if (adUnitId.isBlank()) {
            callback.onAdLoadError(slot.adUnit, IKAdError(IKSdkErrorCode.NO_DATA_TO_LOAD_AD))
            slot.logMessage("loadCoreAd unit empty")
            return
        }
        // A missing priority or cache size is passed to the cache check as 0.
        if (!skipCache && slot.checkCache(adUnit.adPriority ?: 0, adUnit.cacheSize ?: 0, 8)) {
            LogDispatcher.logDebug("cnnnnad_show") { sizeLabel(slot) }
            callback.onAdLoadError(slot.adUnit, IKAdError(IKSdkErrorCode.READY_CURRENT_AD))
            slot.logMessage("loadCoreAd an ad ready")
            return
        }

        slot.logMessage("loadCoreAd start")
        // The caller's callback reaches NativeLoadCallback only through this tracker, which also
        // owns the timeout watch.
        val tracker = Ref.ObjectRef<AdLoadTracker?>()
        tracker.element = AdLoadTracker(slot.adUnit, adUnit, callback)
        val wrapper = Ref.ObjectRef<IKSdkBaseLoadedAd?>()
        val loadCb = Ref.ObjectRef<AdLoadCallback3<NativeAd>?>()

        loadCb.element = NativeLoadCallback(
            loadedAdRef = wrapper,
            loader = slot,
            adIndex = slotIndex,
            adUnit = adUnit,
            callbackRef = tracker,
            scope = scope,
            placement = placement
        )

        // Video creatives in the loaded ad start muted.
        val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
        val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()

        val adLoader = AdLoader.Builder(context, adUnitId)
            .forNativeAd { ad -> deliverNativeAd(loadCb, ad) }
            .withNativeAdOptions(adOptions)
            .withAdListener(NativeAdListener(slot, loadCb, wrapper))
            .build()

        adLoader.loadAd(AdRequest.Builder().build())
        // This runs after loadAd, so the timeout covers the issued request. The ?. call skips it
        // when the holder has been cleared.
        tracker.element?.startTimeoutWatch(slot, placement)
    }

    companion object {
        // Hands the ad to the pending callback once, then releases it.
        private fun deliverNativeAd(wrapperHolder: Ref.ObjectRef<AdLoadCallback3<NativeAd>?>, ad: NativeAd) {
            // Clearing the holder turns any later delivery through it into a no-op, because
            // element is then null.
            wrapperHolder.element?.onLoaded(ad)
            wrapperHolder.element = null
        }

        private fun sizeLabel(slot: NativeAdController): String {
            // With three cached ads this yields size=3. It is built only inside the lazy debug log
            // message.
            return "size=${slot.cachedAds.size}"
        }
    }
}
