/*
 * Listener for a display-view show: each event updates the host's flags, reaches the host callback
 * through a coroutine in its own SupervisorJob, and is logged under showWithDisplayAdView.
 */
package com.dortalor.sdk.ik_sdk.banner

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.listener.AdShowListener
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ShowListener(
    val host: AdManager,
    val adFormat: String
) : AdShowListener {

    override fun onAdClick() {
        // The click is forwarded by the host's clickCoroutine rather than by calling the callback
        // here.
        host.scope.launch(SupervisorJob()) { host.clickCoroutine() }
        host.sendEvent("showWithDisplayAdView") { clickEventName }
    }

    override fun onAdShowFail(error: IKAdError) {
        // On failure, isShowing is cleared only when the host's keepFlag is false, while isLoading
        // is always cleared.
        val keep = host.keepFlag

        if (!keep) {
            host.isShowing = false
        }
        host.isLoading = false
        host.scope.launch(SupervisorJob()) {
            host.callback?.onAdShowFail(error)
        }

        // Failures are tracked against this listener's adFormat, whereas onAdShowed tracks
        // host.adPlacement.
        host.trackEvent(
            "show_failed", adFormat,
            "error_code" to error.code.toString(),
            "message" to error.message
        )
        host.sendEvent("showWithDisplayAdView") { formatShowFailLog(error) }
    }

    override fun onAdShowed() {
        host.isShowing = true
        host.isLoading = false
        host.scope.launch(SupervisorJob()) { host.callback?.onAdShowed() }

        host.trackEvent("showed", host.adPlacement)
        host.sendEvent("showWithDisplayAdView") { showedEventName }
    }

    companion object {
        private val clickEventName get() = "onAdClick"
        private val showedEventName get() = "showed"

        private fun formatShowFailLog(e: IKAdError) = "showFail error: $e"
    }
}
