/*
 * Runs the actual AdMob native load after startLoad has launched it on IO. It rejects a blank unit
 * id and, unless skipCache is set, stops when the loader already reports a ready ad. Otherwise it
 * routes AdLoader's native callback through deliverAd into NativeAdLoadCallback and then to an
 * AdLoadTracker, with TrackingAdListener sharing the same slots. deliverAd and
 * NativeAdLoadCallback each clear their slot after use, so each passes on at most one result.
 */
package com.dortalor.sdk.ik_sdk.ads9

import android.content.Context
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.loader.AdLoadTracker
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback3
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

// Hands the native ad to the pending callback once, then clears it.
private fun deliverAd(adRef: Ref.ObjectRef<AdLoadCallback3<NativeAd>?>, ad: NativeAd) {
    adRef.element?.onLoaded(ad)
    adRef.element = null
}

internal suspend fun loadCoreAd(
    s: String,
    callback: AdLoadCallback,
    loader: AdMobCoreLoader,
    skipCache: Boolean,
    dto: IKAdUnitDto,
    context: Context,
    placement: String,
    position: Int,
    scope: CoroutineScope
) {
        if (s.isBlank()) {
            callback.onFailure(loader.networkName, IKAdError(IKSdkErrorCode.NO_DATA_TO_LOAD_AD))
            loader.log("loadCoreAd unit empty")
            return
        }
        val isSkipCache = skipCache
        val skipCacheValue = isSkipCache
        if (!skipCacheValue) {
            // With skipCache false, an ad already ready for this priority and cache size ends the
            // call with READY_CURRENT_AD instead of loading another one.
            val readyAdResult = loader.isAdReady(dto.adPriority ?: 0, dto.cacheSize ?: 0, 1 shl 3)
            val isAdReady = readyAdResult
            if (isAdReady) {
                callback.onFailure(loader.networkName, IKAdError(IKSdkErrorCode.READY_CURRENT_AD))
                loader.log("loadCoreAd an ad ready")
                return
            }
        }
        loader.log("loadCoreAd start")
        val trackerRef = Ref.ObjectRef<AdLoadTracker?>()
        trackerRef.element = AdLoadTracker(loader.networkName, dto, callback)
        val adRef = Ref.ObjectRef<IKSdkBaseLoadedAd?>()
        // These Ref.ObjectRef slots let the builder lambda, NativeAdLoadCallback and
        // TrackingAdListener read and null out the same objects.
        val nativeLoadCbRef = Ref.ObjectRef<AdLoadCallback3<NativeAd>?>()
        nativeLoadCbRef.element = NativeAdLoadCallback(adRef, loader, position, dto, trackerRef, scope, placement)
        val builder = AdLoader.Builder(context, s)
        builder.forNativeAd { ad -> deliverAd(nativeLoadCbRef, ad) }
        val options = NativeAdOptions.Builder()
            .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_BOTTOM_RIGHT)
            .build()
        builder.withNativeAdOptions(options)
        val listener = TrackingAdListener(loader, nativeLoadCbRef, adRef)
        val loader2 = builder.withAdListener(listener).build()
        loader2.loadAd(AdRequest.Builder().build())
        // The timeout watch starts only after loadAd has been issued, and it runs only if no
        // result has already cleared the tracker.
        trackerRef.element?.startTimeoutWatch(loader, placement)
    }
