/*
 * Acts on one load's outcome through shared Ref cells. On success it wraps the MAX ad as a cache
 * entry, stores it and reports success; on failure it reports the error. Either way it then
 * empties trackerRef, so only the first outcome reaches the tracker. A timeout watch started after
 * an early outcome finds nothing to watch.
 */
package com.dortalor.sdk.ik_sdk.ads2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.loader.AdLoadTracker
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * The result of one MAX native load: the loaded ad goes to the cache through the load tracker
 * (and into [loadedAdRef], where the ad's listener routes its clicks); a failure is reported once.
 */
class NativeAdLoadCallback(
    private val loadedAdRef: Ref.ObjectRef<IKSdkBaseLoadedAd?>,
    private val adapter: com.dortalor.sdk.ik_sdk.loader.AdLoadManager,
    private val showPriority: Int,
    private val adUnit: IKAdUnitDto,
    private val trackerRef: Ref.ObjectRef<AdLoadTracker?>,
    private val scope: CoroutineScope,
    private val scriptName: String
) {
    fun onAdLoaded(ad: MaxNativeLoadedAd) {
        // The entry is stored before succeedLoad, so loadedAdRef holds it even if an earlier
        // outcome has already cleared the tracker.
        loadedAdRef.element = adapter.createLoadedAd(showPriority, ad, adUnit)
        trackerRef.element?.succeedLoad(adapter, scope, loadedAdRef.element, scriptName, null)
        trackerRef.element = null
    }

    fun onAdLoadFail(error: IKAdError) {
        trackerRef.element?.failLoad(adapter, error, scriptName)
        trackerRef.element = null
    }
}
