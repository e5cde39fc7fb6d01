/*
 * Ends one suspended ad-load wait: each result is tracked under a label, counted into the shared
 * AtomicInteger when it means an ad is available, and then resumes the continuation.
 */
package com.dortalor.sdk.ik_sdk.ads6

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class LoadAdCallback(
    private val loadedCount: AtomicInteger,
    private val continuation: CancellableContinuation<Unit>,
    private val screenId: String,
    private val adapter: IKAdapterDto
) : AdLoadListener {

    override fun onAdLoadFail(error: IKAdError) {
        AdController.trackLabel("loadAdLabel", LoadFailLabel(screenId, adapter, error))

        // A READY_CURRENT_AD failure means an ad is already loaded, so it is counted like a
        // success.
        if (error.code == IKSdkErrorCode.READY_CURRENT_AD.code) {
            loadedCount.incrementAndGet()
        }

        // The isActive check stops an already resumed or cancelled continuation from being resumed
        // again.
        if (continuation.isActive) {
            continuation.resume(Unit)
        }
    }

    override fun onAdLoaded() {
        AdController.trackLabel("loadAdLabel", LoadSuccessLabel(screenId, adapter))

        loadedCount.incrementAndGet()

        if (continuation.isActive) {
            continuation.resume(Unit)
        }
    }
}
