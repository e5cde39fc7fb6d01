/*
 * Reports a banner view load outcome to the shared tracker. On success the adapter wraps the view,
 * and the result is stored in loadedAd and passed to succeedLoad. On failure the error is logged
 * and passed to failLoad. Both paths then clear callbackRef, so a later callback reaches no
 * tracker.
 */
package com.dortalor.sdk.ik_sdk.ads2

import com.applovin.mediation.ads.MaxAdView
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.loader.AdLoadTracker
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback3
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class MaxAdViewLoadCallback(
    private val loadedAd: Ref.ObjectRef<*>,
    private val loader: MaxBannerAdapter,
    private val position: Int,
    private val adUnit: IKAdUnitDto,
    private val callbackRef: Ref.ObjectRef<AdLoadTracker?>,
    private val scope: CoroutineScope,
    private val placement: String
) : AdLoadCallback3<MaxAdView> {
    override fun onLoaded(result: MaxAdView) {
        // The star-projected ref is cast so the wrapped ad can be written into it for the caller
        // to read.
        @Suppress("UNCHECKED_CAST")
        (loadedAd as Ref.ObjectRef<Any?>).element = loader.createLoadedAd(position, result, adUnit)
        callbackRef.element?.succeedLoad(
            loader,
            scope,
            loadedAd.element as IKSdkBaseLoadedAd?,
            placement,
            null
        )
        loader.logDebug("loadCoreAd onAdLoaded")
        callbackRef.element = null
    }

    override fun onFailed(error: IKAdError) {
        loader.logError("loadCoreAd onAdFailedToLoad, $error")
        callbackRef.element?.failLoad(loader, error, placement)
        callbackRef.element = null
    }
}
