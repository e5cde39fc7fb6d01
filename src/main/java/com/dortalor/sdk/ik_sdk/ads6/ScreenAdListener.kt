/*
 * Decorates an interstitial callback with a screen name. Every event is forwarded to the delegate
 * first, then a screen-tagged message is dispatched under the showInterstitialAd key. Show
 * failures are also reported to AdTracker, and awaitLoad never suspends.
 */
package com.dortalor.sdk.ik_sdk.ads6

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.analytics.AdTracker
import com.dortalor.sdk.ik_sdk.tracking.InterstitialCallback

class ScreenAdListener(
    private val delegate: InterstitialCallback,
    private val screen: String,
) : InterstitialCallback {

    override suspend fun awaitLoad(attempt: Int) {
        // nothing to wait for
    }

    override fun onRetry(attempt: Int) {
        delegate.onRetry(attempt)
        // A retry is reported with the onAdsShowed message, e.g. "screen=home onAdsShowed" for
        // screen "home".
        AdController.dispatch("showInterstitialAd") { screenShowedMessage(screen) }
    }

    override fun onAdDismiss() {
        delegate.onAdDismiss()
        AdController.dispatch("showInterstitialAd") { dismissedMessage(screen) }
    }

    override fun onAdShowFail(error: IKAdError) {
        delegate.onAdShowFail(error)
        // Tracks the failure as an inter show_failed event carrying the error code as a string and
        // the error message.
        AdTracker.trackAdShow(
            "inter", "show_failed", screen,
            "error_code" to error.code.toString(),
            "message" to error.message,
        )
        AdController.dispatch("showInterstitialAd") { showFailMessage(screen, error) }
    }

    companion object {
        @JvmStatic
        fun screenShowedMessage(screen: String): String = "screen=$screen onAdsShowed"

        @JvmStatic
        fun dismissedMessage(screen: String): String = "screen=$screen onAdsDismiss"

        @JvmStatic
        fun showFailMessage(screen: String, error: IKAdError): String =
            "screen=$screen onAdsShowFail $error"
    }
}
