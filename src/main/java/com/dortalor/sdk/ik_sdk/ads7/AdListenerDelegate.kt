/*
 * Adapts an AppOpenAdCallbackWrapper to the InterstitialCallback interface by forwarding each of
 * the four callbacks, including the suspending awaitLoad, unchanged to the wrapped object.
 */
package com.dortalor.sdk.ik_sdk.ads7

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.InterstitialCallback

class AdListenerDelegate(private val delegate: AppOpenAdCallbackWrapper) : InterstitialCallback {
    override fun onRetry(delayMs: Int) { delegate.onRetry(delayMs) }
    override fun onAdDismiss() { delegate.onAdDismiss() }
    override fun onAdShowFail(error: IKAdError) { delegate.onAdShowFail(error) }
    override suspend fun awaitLoad(timeoutMs: Int) { delegate.awaitLoad(timeoutMs) }
}
