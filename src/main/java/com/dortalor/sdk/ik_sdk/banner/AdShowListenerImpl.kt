/*
 * Mirrors ad show callbacks into the shared state of an AdManager host and passes each one on to
 * the host's config event hooks, its event log and its debug log. The isShowing and isLoading
 * flags live on the host, so code reading them there sees the result of the latest callback. Flags
 * are updated before each hook is launched on the host scope.
 */
package com.dortalor.sdk.ik_sdk.banner

import com.dortalor.sdk.ik_sdk.listener.AdShowListener
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.startup.launchWithSupervisor
import kotlinx.coroutines.Dispatchers

/** Tracks the show state of the ad on [screenName] and reports its show events. */
internal class AdShowListenerImpl(
    private val host: AdManager,
    private val screenName: String,
) : AdShowListener {

    override fun onAdClick() {
        host.scope.launchWithSupervisor {
            // The config hook gets the host's screenName, or an empty string when that is null,
            // while the debug log uses this listener's own screenName.
            host.config.onAdClickEvent(host.screenName ?: "")
        }
        host.logDebug("loadAd") { clickLog(screenName) }
    }

    override fun onAdShowFail(error: IKAdError) {
        // A locked host keeps its isShowing value even when the show fails, but loading is ended
        // either way.
        if (!host.isLocked) host.isShowing = false
        host.lastShowError = error
        host.isLoading = false
        // The failure hook is launched on the main dispatcher, while the click and showed hooks
        // pass no dispatcher.
        host.scope.launchWithSupervisor(Dispatchers.Main) {
            host.config.onAdFailedToShowEvent(host.screenName ?: "", error.toString())
        }
        host.logEvent(
            "show_failed",
            screenName,
            "error_code" to error.code.toString(),
            "message" to error.message,
        )
        host.logDebug("loadAd") { showFailLog(screenName, error) }
    }

    override fun onAdShowed() {
        host.isShowing = true
        host.isLoading = false
        host.scope.launchWithSupervisor {
            host.config.onAdShowedEvent(host.screenName ?: "")
        }
        host.logEvent("showed", screenName)
        host.logDebug("loadAd") { showedLog(screenName) }
    }

    companion object {
        private fun clickLog(screenName: String): String {
            return "screen = $screenName, onAdClick"
        }

        private fun showFailLog(screenName: String, error: IKAdError): String {
            return "screen = $screenName, show fail: $error"
        }

        private fun showedLog(screenName: String): String {
            return "screen = $screenName, showed"
        }
    }
}
