package com.dortalor.sdk.ik_sdk.tracking

import com.dortalor.android.sdk.data.dto.pub.IKAdError

/**
 * Interstitial ad callback with dismiss, show fail, and retry.
 */
interface InterstitialCallback {
    fun onAdDismiss()
    fun onAdShowFail(error: IKAdError)

    /** The ad has opened ([index] is its priority); the show steps also call it onAdShowed. */
    fun onRetry(index: Int) = onAdShowed(index)
    fun onAdShowed(index: Int) = Unit

    /**
     * Suspends until the load for this index ends (also named awaitRetry).
     */
    suspend fun awaitLoad(index: Int) = awaitRetry(index)
    suspend fun awaitRetry(index: Int) = Unit
}
