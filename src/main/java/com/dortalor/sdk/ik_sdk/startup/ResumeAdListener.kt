/*
 * Listens to a resume interstitial and clears ActivityProvider.resumeAdShowing when the ad fails
 * to show, retries or is dismissed. Each of these events is logged under the showResumeAd tag.
 */
package com.dortalor.sdk.ik_sdk.startup

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.InterstitialCallback

internal class ResumeAdListener : InterstitialCallback {
    // ── InterstitialCallback ────────────────────────────────────────────────

    override suspend fun awaitLoad(attempts: Int) {
        // No-op
    }

    override fun onAdShowFail(error: IKAdError) {
        ActivityProvider.resumeAdShowing = false

        StartupLogger.logDebugTagged("showResumeAd") {
            "onAdsShowFail code=$error"
        }
    }

    /**
     * Logs onAdsShowed and clears the flag after logging, while the other two callbacks clear it
     * first.
     */
    override fun onRetry(attempt: Int) {
        StartupLogger.logDebugTagged("showResumeAd") {
            "onAdsShowed"
        }

        ActivityProvider.resumeAdShowing = false
    }

    override fun onAdDismiss() {
        ActivityProvider.resumeAdShowing = false

        StartupLogger.logDebugTagged("showResumeAd") {
            "onAdsDismiss"
        }
    }
}
