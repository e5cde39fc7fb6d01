package com.dortalor.sdk.ik_sdk.loader

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import kotlinx.coroutines.CoroutineScope

/**
 * Loads full-screen ad units in priority order, stopping at the first one that loads.
 */
internal class FullScreenLoadJob(
    private val adUnits: List<IKAdUnitDto>,
    private val loader: AdLoadManager,
    private val listener: AdLoadListener,
    private val scope: CoroutineScope,
    private val placement: String,
    private val showPriority: Int,
    private val preload: Boolean,
) {
    suspend fun run() {
        // Units without a priority are dropped, and the rest are tried highest first.
        val sorted = adUnits
            .filter { it.adPriority != null }
            .sortedWith(AdUnitPriorityDescSorter())

        val pending = ArrayList<IKAdUnitDto>()
        for (fp in sorted) {
            // A unit is skipped when a cached ad already has its adPriority.
            val cached = loader.fetchFromCache(
                loader.ads, loader.mutex,
                { ad: IKSdkBaseLoadedAd -> ad.adPriority == fp.adPriority },
            )
            if (cached == null) {
                pending.add(fp)
            }
        }

        if (pending.isEmpty()) {
            loader.log("FS: empty")
            listener.onAdLoadFail(IKAdError(IKSdkErrorCode.NO_SCREEN_ID_AD))
            return
        }

        // Loads run one at a time. The first success is reported and stops the loop, so lower
        // priorities are never tried.
        for (fp in pending) {
            val loaded = loader.loadAdUnit(scope, placement, fp, showPriority, preload)
            if (loaded) {
                listener.onAdLoaded()
                return
            }
        }
        // Reached only after every pending unit failed to load.
        listener.onAdLoadFail(IKAdError(IKSdkErrorCode.LOAD_ADS_ERROR))
    }
}
