package com.dortalor.sdk.ik_sdk.tracking

import com.dortalor.android.sdk.data.dto.pub.IKAdError

/**
 * Interstitial ad callback with dismiss, show fail, and retry.
 */
interface InterstitialCallback {
    fun onAdDismiss()
    fun onAdShowFail(error: IKAdError)
    fun onRetry(index: Int)
    /**
     * Suspends until the load for this index ends.
     */
    suspend fun awaitLoad(index: Int)
}
