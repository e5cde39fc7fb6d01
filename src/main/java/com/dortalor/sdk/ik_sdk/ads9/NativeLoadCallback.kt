/*
 * Finishes a native ad load. On success it builds a loaded-ad record with
 * loader.createNativeLoadedAd and stores it in loadedAdRef. It reports that record to the tracker
 * in callbackRef, clears the tracker and then passes the record to AdCacheManager.cacheAd. On
 * failure it reports the error with the placement and clears the tracker, without logging.
 */
package com.dortalor.sdk.ik_sdk.ads9

import com.google.android.gms.ads.nativead.NativeAd
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.loader.AdLoadTracker
import com.dortalor.sdk.ik_sdk.loader2.AdCacheManager
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback3
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

// Callback when the ad finishes loading
internal class NativeLoadCallback(
    val loadedAdRef: Ref.ObjectRef<IKSdkBaseLoadedAd?>,
    val loader: AdMobLoader2,
    val adIndex: Int,
    val adUnit: IKAdUnitDto,
    val callbackRef: Ref.ObjectRef<AdLoadTracker?>,
    val scope: CoroutineScope,
    val placement: String
) : AdLoadCallback3<NativeAd> {
    override fun onLoaded(result: NativeAd) {
        val nativeAd = result
        loadedAdRef.element = loader.createNativeLoadedAd(adIndex, nativeAd, adUnit)
        // null fills the ad-size slot that banner loads fill with their IKAdSizeDto.
        callbackRef.element?.succeedLoad(loader, scope, loadedAdRef.element, placement, null)
        callbackRef.element = null
        AdCacheManager.cacheAd(loadedAdRef.element)
    }

    override fun onFailed(error: IKAdError) {
        callbackRef.element?.failLoad(loader, error, placement)
        callbackRef.element = null
    }
}
