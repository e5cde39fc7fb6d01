/*
 * Finishes a banner load. On success it wraps the AdView into a loaded-ad record with
 * loader.createLoadedAd and stores it in loadedAdRef. It then reports that record, with placement
 * and size, to the tracker in callbackRef. On failure it logs the error and reports it with the
 * placement. Both paths set callbackRef to null, so the tracker hears about a load at most once.
 */
package com.dortalor.sdk.ik_sdk.ads9

import com.google.android.gms.ads.AdView
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdSizeDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.loader.AdLoadTracker
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback3
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

// Callback when the ad finishes loading
internal class BannerLoadCallback(
    val loader: AdLoaderCore,
    val loadedAdRef: Ref.ObjectRef<IKSdkBaseLoadedAd?>,
    val adIndex: Int,
    val adUnit: IKAdUnitDto,
    val callbackRef: Ref.ObjectRef<AdLoadTracker?>,
    val scope: CoroutineScope,
    val placement: String,
    val adSize: IKAdSizeDto?
) : AdLoadCallback3<AdView> {
    override fun onLoaded(result: AdView) {
        val adView = result
        loader.log("loadCoreAd onAdLoaded")
        // The record is stored before succeedLoad so that the tracker and any reader of the same
        // reference see the new ad.
        loadedAdRef.element = loader.createLoadedAd(adIndex, adView, adUnit)
        callbackRef.element?.succeedLoad(loader, scope, loadedAdRef.element, placement, adSize)
        callbackRef.element = null
    }

    override fun onFailed(error: IKAdError) {
        loader.logError("loadCoreAd onAdFailedToLoad, $error")
        callbackRef.element?.failLoad(loader, error, placement)
        callbackRef.element = null
    }
}
