/*
 * Load listener that reports each first-ad load result to the registry under "loadFirstAds",
 * raises the caller's success or failure counter, then wakes the waiting coroutine. The caller
 * owns both counters, so it can tally results across several listeners.
 */
package com.dortalor.sdk.ik_sdk.ads7

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class AdLoadCountingListener(
    private val loadedCount: AtomicInteger,
    private val continuation: CancellableContinuation<Unit>,
    private val adapterDto: IKAdapterDto,
    private val failedCount: AtomicInteger
) : AdLoadListener {
    override fun onAdLoadFail(error: IKAdError) {
        val event = AdLoadFailEvent(adapterDto, error)
        AdListenerRegistry.dispatch("loadFirstAds", event)
        failedCount.incrementAndGet()
        // The isActive check keeps a cancelled waiter, or a second callback, from resuming the
        // continuation again, which would throw.
        if (continuation.isActive)
            continuation.resume(Unit)
    }

    override fun onAdLoaded() {
        val event = AdLoadSuccessEvent(adapterDto)
        AdListenerRegistry.dispatch("loadFirstAds", event)
        loadedCount.incrementAndGet()
        if (continuation.isActive)
            continuation.resume(Unit)
    }
}
