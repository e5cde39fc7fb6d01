/*
 * Adapts a JobCancellingAdsCallback that may be null to InterstitialCallback; when the delegate is
 * null, every callback does nothing.
 */
package com.dortalor.sdk.ik_sdk.ads7

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.ads8.JobCancellingAdsCallback
import com.dortalor.sdk.ik_sdk.tracking.InterstitialCallback

internal class NullSafeAdListener(private val delegate: JobCancellingAdsCallback?) : InterstitialCallback {
    /**
     * A retry is reported as an ads error tagged "open", with the delay passed through unchanged.
     */
    override fun onRetry(delayMs: Int) { delegate?.onAdsError(delayMs, "open") }
    override fun onAdDismiss() { delegate?.onAdsDismiss() }
    override fun onAdShowFail(error: IKAdError) { delegate?.onAdsShowFail(error) }
    /**
     * Returns at once without waiting, whatever timeoutMs is.
     */
    override suspend fun awaitLoad(timeoutMs: Int) {}
}
