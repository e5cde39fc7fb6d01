package com.dortalor.sdk.ik_sdk.loader2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadInIoCoroutine(
    private val placement: String,
    private val callback: NativeAdLoadListener
) {
    suspend operator fun invoke() {
        // The IO dispatcher is used because run blocks on a CountDownLatch.
        withContext(Dispatchers.IO) {
            PreloadAdCoroutine(placement, callback).run(this)
        }
    }

    /** As the native controller's load path builds it: its [screennName], [loadListener] and no callback. */
    constructor(screennName: String, loadListener: NativeAdLoadListener, onCallBackAd: Any?) : this(screennName, loadListener)

    suspend fun run() = invoke()
}
