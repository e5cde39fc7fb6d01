/*
 * Wraps an InterstitialCallback for app-open ads. Each callback is first passed to the delegate,
 * or skipped for that part when the delegate is null, and then logged under the "showAppOpenAd_2"
 * tag with the screen name. A show failure is also reported to AdTracker.
 */
package com.dortalor.sdk.ik_sdk.ads7

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.analytics.AdTracker
import com.dortalor.sdk.ik_sdk.tracking.InterstitialCallback

/**
 * Wrapper cho showAppOpenAd callbacks: chuyển tiếp tới delegate (có thể null) và ghi log.
 */
class AppOpenAdCallbackWrapper(
    private val delegate: InterstitialCallback?,
    private val screenName: String
) : InterstitialCallback {
    override fun onAdReady(priority: Int) {
        delegate?.onAdReady(priority)
        AppOpenAdManager.logAdsCall("showAppOpenAd_2") {
            "screen=${screenName} onAdReady"
        }
    }

    override fun onAdDismiss() {
        delegate?.onAdDismiss()
        AppOpenAdManager.logAdsCall("showAppOpenAd_2") {
            "screen=${screenName} onAdDismiss"
        }
    }

    override fun onAdShowFail(error: IKAdError) {
        delegate?.onAdShowFail(error)
        // Tracking runs after the delegate returns, so a delegate that throws also stops this
        // "open"/"show_failed" event and the log line, which carries the error code and message.
        AdTracker.trackAdShow("open", "show_failed", screenName,
            "error_code" to error.code.toString(),
            "message" to error.message
        )
        AppOpenAdManager.logAdsCall("showAppOpenAd_2") {
            "screen=${screenName} onAdShowFail"
        }
    }

    // Only logged, not forwarded to the delegate
    override suspend fun awaitRetry(retryTime: Int) {
        AppOpenAdManager.logAdsCall("showAppOpenAd_2") {
            "screen=${screenName} onAdReady"
        }
    }
}
