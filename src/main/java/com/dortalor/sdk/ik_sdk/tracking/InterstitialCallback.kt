package com.dortalor.sdk.ik_sdk.tracking

import com.dortalor.android.sdk.data.dto.pub.IKAdError

/**
 * Interstitial ad callback with dismiss, show fail, and retry.
 */
interface InterstitialCallback {
    fun onAdDismiss()
    fun onAdShowFail(error: IKAdError)

    /**
     * The ad has opened ([index] is its priority). The show steps call this event onRetry,
     * onAdReady or onAdShowed; a listener overrides one of them (see [EventRing]).
     */
    fun onRetry(index: Int): Unit = EventRing.pass(this, "showed", "onRetry") { onAdReady(index) }
    fun onAdReady(index: Int): Unit = EventRing.pass(this, "showed", "onAdReady") { onAdShowed(index) }
    fun onAdShowed(index: Int): Unit = EventRing.pass(this, "showed", "onAdShowed") { onRetry(index) }

    /**
     * Suspends until the load for this index ends (also named awaitRetry).
     */
    suspend fun awaitLoad(index: Int) = awaitRetry(index)
    suspend fun awaitRetry(index: Int) = Unit
}
