/*
 * Relays each InterstitialCallback event unchanged to a ScreenAdListener; on dismiss it also
 * records the current time.
 */
package com.dortalor.sdk.ik_sdk.ads6

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.InterstitialCallback

/**
 * Forwards [InterstitialCallback] events to a [ScreenAdListener] and records
 * the dismiss time.
 */
class AdShowCallbackForwarder(
    private val forwarder: ScreenAdListener
) : InterstitialCallback {
    override fun onRetry(screenCounter: Int) {
        forwarder.onRetry(screenCounter)
    }

    override fun onAdDismiss() {
        forwarder.onAdDismiss()
        // This runs after the dismiss is forwarded, and runCatching swallows any failure.
        // InterstitialShowCoroutine reads this value for its 500 ms gap.
        runCatching { InterstitialAds2.instance.lastDismissTime = System.currentTimeMillis() }
    }

    override fun onAdShowFail(error: IKAdError) {
        forwarder.onAdShowFail(error)
    }

    /** No-op. */
    override suspend fun awaitLoad(screenCounter: Int) {
    }
}
