/*
 * Loads Ad Manager native ads. loadAd forwards to loadCoreAd, which records the load start. It
 * then rejects a missing context, a blank unit id or, unless forced, an already-ready cached ad.
 * Next it builds an AdLoader whose native-ad callback and ad listener share a one-shot reference
 * to a ShowFailListener. After the request is sent, an AdLoadTracker starts a timeout watch for
 * the same screen. deliverNativeAd passes the loaded ad on and clears that reference.
 */
package com.dortalor.sdk.ik_sdk.ads4

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.config.SdkInitializer
import com.dortalor.sdk.ik_sdk.loader.AdLoadManager
import com.dortalor.sdk.ik_sdk.loader.AdLoadTracker
import com.dortalor.sdk.ik_sdk.loader2.NativeAdShowBase
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback3
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

class AdManagerNativeLoader: NativeAdShowBase(AdNetwork.AD_MANAGER) {

    public override suspend fun loadAd(
        scope: CoroutineScope,
        dto: IKAdUnitDto,
        screen: String,
        scriptName: String,
        priority: Int,
        forceLoad: Boolean,
        listener: AdLoadCallback
    ) {
        loadCoreAd(this, scope, dto, screen, priority, forceLoad, listener)
    }

    companion object {
        suspend fun loadCoreAd(
            loader: AdManagerNativeLoader,
            scope: CoroutineScope,
            dto: IKAdUnitDto,
            screen: String,
            priority: Int,
            forceLoad: Boolean,
            listener: AdLoadCallback,
        ) {
            loader.log("loadCoreAd pre start")
            val now = System.currentTimeMillis()
            val adUnitId = dto.adUnitId?.trim() ?: ""
            val unitPriority = dto.adPriority ?: 0

            // The start is recorded before any checks, using the screen as its label, so early
            // failures also follow a recorded start.
            AdLoadManager.recordLoadStart(loader, now, unitPriority, adUnitId, screen)

            // A missing context is reported through onAdLoadFail with CONTEXT_NOT_VALID, and the
            // method returns.
            val context = SdkInitializer.getAppContext() ?: run {
                val code = IKSdkErrorCode.CONTEXT_NOT_VALID
                listener.onAdLoadFail(loader.adTag(), IKAdError(code))
                loader.log("loadCoreAd $code")
                return
            }

            // Preprocess: if unit id is empty -> fail
            if (adUnitId.isBlank()) {
                // A blank or null unit id fails with NO_DATA_TO_LOAD_AD, unlike the banner
                // loader's UNIT_AD_NOT_VALID.
                listener.onAdLoadFail(loader.adTag(), IKAdError(IKSdkErrorCode.NO_DATA_TO_LOAD_AD))
                loader.log("loadCoreAd unit empty")
                return
            }

            // Unless forced, skip loading when a cached ad is already ready
            if (!forceLoad) {
                // A missing priority or cache size defaults to 0. A true result means an ad is
                // already ready.
                val adCache = loader.prepareCache(
                    dto.adPriority ?: 0,
                    dto.cacheSize ?: 0,
                    8
                )
                if (adCache) {
                    // A ready cached ad is reported through onAdLoadFail with READY_CURRENT_AD,
                    // and no request is sent.
                    listener.onAdLoadFail(loader.adTag(), IKAdError(IKSdkErrorCode.READY_CURRENT_AD))
                    loader.log("loadCoreAd an ad ready")
                    return
                }
            }

            loader.log("loadCoreAd start")

            // build loader and request
            val holderRef = Ref.ObjectRef<AdLoadTracker?>()
            // The tracker is held in a reference that is shared with ShowFailListener and used for
            // the timeout watch below.
            holderRef.element = AdLoadTracker(loader.adTag(), dto, listener)
            // Starts empty and is shared by ShowFailListener and NativeLoaderAdListener.
            val loadedAdRef = Ref.ObjectRef<IKSdkBaseLoadedAd?>()
            val markShowFailRef = Ref.ObjectRef<AdLoadCallback3<NativeAd>?>()
            val saveFailListener = ShowFailListener(loadedAdRef, loader, priority, dto, holderRef, scope, screen)
            markShowFailRef.element = saveFailListener

            val builder = AdLoader.Builder(context, adUnitId)
            builder.forNativeAd { nativeAd -> deliverNativeAd(markShowFailRef, nativeAd) }
            val nativeAdOptions = NativeAdOptions.Builder().setAdChoicesPlacement(2).build()
            builder.withNativeAdOptions(nativeAdOptions)
            // The ad listener receives the same references as the native-ad callback, so both see
            // the same callback and loaded ad.
            val adLoader = builder.withAdListener(NativeLoaderAdListener(loader, markShowFailRef, loadedAdRef)).build()
            val adRequest = AdManagerAdRequest.Builder().build()
            adLoader.loadAd(adRequest)
            // The timeout watch starts only after loadAd has been called.
            holderRef.element?.startTimeoutWatch(loader, screen)
        }

        /**
         * Hands a loaded native ad to the pending callback once.
         */
        fun deliverNativeAd(ref: Ref.ObjectRef<AdLoadCallback3<NativeAd>?>, unifiedNativeAd: NativeAd) {
            // After the first delivery the reference is null, so any later call does nothing.
            ref.element?.onLoaded(unifiedNativeAd)
            ref.element = null
        }
    }
}
