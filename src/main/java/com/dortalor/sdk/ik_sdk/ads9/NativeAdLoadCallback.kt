/*
 * Bridges the result of an AdMob native load into the SDK's tracking: a success wraps the NativeAd
 * as a loaded ad, and either outcome is reported to the AdLoadTracker shared with loadCoreAd.
 */
package com.dortalor.sdk.ik_sdk.ads9

import com.google.android.gms.ads.nativead.NativeAd
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.loader.AdLoadTracker
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback3
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * AdLoadCallback3 implementation for native ad loading; stores the loaded ad in adRef and notifies the tracker
 * held in callbackRef only once.
 */
class NativeAdLoadCallback(
    private val adRef: Ref.ObjectRef<IKSdkBaseLoadedAd?>,
    private val loader: AdMobCoreLoader,
    private val position: Int,
    private val adUnit: IKAdUnitDto,
    private val callbackRef: Ref.ObjectRef<AdLoadTracker?>,
    private val scope: CoroutineScope,
    private val placement: String
) : AdLoadCallback3<NativeAd> {
    override fun onLoaded(result: NativeAd) {
        // The wrapped ad is written to the shared adRef, which TrackingAdListener also holds.
        adRef.element = loader.createLoadedAd(position, result, adUnit)
        callbackRef.element?.succeedLoad(loader, scope, adRef.element as IKSdkBaseLoadedAd, placement, null)
        // Clearing the shared tracker slot makes any later success or failure a no-op for the
        // tracker, so it hears at most one outcome.
        callbackRef.element = null
    }

    override fun onFailed(error: IKAdError) {
        callbackRef.element?.failLoad(loader, error, placement)
        callbackRef.element = null
    }
}
