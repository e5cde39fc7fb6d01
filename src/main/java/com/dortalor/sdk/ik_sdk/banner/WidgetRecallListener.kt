/*
 * Events are logged under reCallLoadAd, and results reach the host through mainAdCallback,
 * exitInterstitialCallback and baseAd, each launched in its own SupervisorJob coroutine.
 */
package com.dortalor.sdk.ik_sdk.banner

import android.util.Log
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.listener.AdShowListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Listener for the recall show: updates the host's state, logs and tracks each
 * result with "recall_ad" = "yes" and hands it on to the host.
 */
class WidgetRecallListener(val host: AdManager) : AdShowListener {

    /**
     * Clicks only log and hand off: unlike the other two events, they change no host flags and are
     * not tracked.
     */
    override fun onAdClick() {
        host.sendEvent("reCallLoadAd") { clickEventName }
        host.scope.launch(SupervisorJob()) {
            mainAdCallback(host)
        }
    }

    override fun onAdShowFail(error: IKAdError) {
        host.sendEvent("reCallLoadAd") { formatShowFailLog(error) }
        // A failure clears isLoading but leaves isShowing as it was.
        host.isLoading = false
        // Both show outcomes run their handler on the Main dispatcher, while the click handler's
        // coroutine uses whatever context host.scope carries.
        host.scope.launch(SupervisorJob() + Dispatchers.Main) { exitInterstitialCallback(host, error) }
        host.trackEvent("show_failed", host.adPlacement,
            "recall_ad" to "yes",
            "error_code" to error.code.toString(),
            "message" to error.message
        )
    }

    override fun onAdShowed() {
        Log.d(TAG, "onAdReady")
        host.isShowing = true
        host.isLoading = false
        host.scope.launch(SupervisorJob() + Dispatchers.Main) { baseAd(host) }
        host.trackEvent("showed", host.adPlacement, "recall_ad" to "yes")
    }

    companion object {
        private const val TAG = "IkmWidgetAdView"

        private val clickEventName get() = "onAdClick"

        private fun formatShowFailLog(e: IKAdError) = "onAdShowFail error: $e"
    }
}
