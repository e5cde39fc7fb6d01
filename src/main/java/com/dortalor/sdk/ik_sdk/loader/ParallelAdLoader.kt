/*
 * Loads an adapter's remaining ad units side by side. Units without a priority are dropped and the
 * rest are sorted. Each one is checked against the loader's ad cache, and every uncached unit goes
 * to loadAd with a FallbackAdCallback that shares one loadedCount and the number of pending units.
 */
package com.dortalor.sdk.ik_sdk.loader

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Semaphore

/**
 * Sorts ad units by priority, skips those already cached, then loads the rest
 * through a semaphore limited to the given concurrency.
 */
internal class ParallelAdLoader(
    private val adUnits: List<IKAdUnitDto>,
    private val loader: AdLoadManager,
    private val listener: AdLoadListener,
    private val concurrency: Int,
    private val scope: CoroutineScope,
    private val placement: String,
    private val showPriority: Int,
    private val preloadFlag: Boolean,
    private val loadedCount: AtomicInteger,
) {
    suspend fun run() {
        val sorted = adUnits
            .filter { it.adPriority != null }
            .sortedWith(AdUnitPriorityDescComparator())

        val pending = ArrayList<IKAdUnitDto>()
        for (fp in sorted) {
            // The cache match uses adPriority alone, so a cached ad of priority 3 makes every unit
            // with priority 3 count as already loaded.
            val cached = loader.fetchFromCache(
                loader.ads, loader.mutex,
                { ad: IKSdkBaseLoadedAd -> ad.adPriority == fp.adPriority },
            )
            if (cached == null) {
                pending.add(fp)
            }
        }

        // This is reached when all units are cached or none has a priority: the listener gets
        // NO_SCREEN_ID_AD and nothing is loaded.
        if (pending.isEmpty()) {
            loader.log("FP empty")
            listener.onAdLoadFail(IKAdError(IKSdkErrorCode.NO_SCREEN_ID_AD))
            return
        }

        val totalAds = pending.size
        // A concurrency of zero or less falls back to 10 permits, and each permit is held only
        // while its loadAd call runs.
        val sem = Semaphore(if (concurrency <= 0) 10 else concurrency)
        for (fp in pending) {
            sem.acquire()
            try {
                loader.loadAd(
                    scope, fp, placement, "",
                    showPriority, preloadFlag,
                    FallbackAdCallback(
                        loadedCount, totalAds, loader,
                        listener, fp, scope,
                    ),
                )
            } finally {
                sem.release()
            }
        }
    }
}
