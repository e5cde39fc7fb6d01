/*
 * Bridges banner show results to the controller. Each callback updates the isShowing and isLoading
 * flags, forwards the result to controller.showListener or the banner hooks in a coroutine, logs
 * through AdManager.logEvent, and sends a "loadSAWAd" event with a text message built by the
 * companion.
 */
package com.dortalor.sdk.ik_sdk.banner

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import com.dortalor.sdk.ik_sdk.listener.AdShowListener

internal class EditorActionListener(
    private val controller: AdManager
) : AdShowListener {

    override fun onAdShowFail(error: IKAdError) {
        // On failure isShowing is cleared only when the controller is not locked, while isLoading
        // is always cleared.
        if (!controller.isLocked) controller.isShowing = false
        controller.isLoading = false
        // Failures are delivered on the main dispatcher, while the other callbacks run on the
        // scope's own dispatcher.
        controller.scope.launch(SupervisorJob() + Dispatchers.Main) {
            controller.showListener?.onAdShowFail(error)
        }
        AdManager.logEvent(
            controller,
            "show_failed",
            controller.placement,
            "error_code" to error.code.toString(),
            "message" to error.message
        )
        controller.sendEvent("loadSAWAd") { showFailMessage(error) }
    }

    override fun onAdShowed() {
        // The flags are set synchronously, so they already hold before onBannerShown runs in its
        // coroutine.
        controller.isShowing = true
        controller.isLoading = false
        controller.scope.launch(SupervisorJob()) { controller.onBannerShown() }
        AdManager.logEvent(controller, "showed", controller.placement)
        controller.sendEvent("loadSAWAd") { readyMessage() }
    }

    override fun onAdClick() {
        controller.scope.launch(SupervisorJob()) { controller.onBannerClicked() }
        controller.sendEvent("loadSAWAd") { clickMessage() }
    }

    companion object {
        fun showFailMessage(e: IKAdError) = "onAdShowFail error: $e"
        fun readyMessage()                = "onAdReady"
        fun clickMessage()                = "onAdClick"
    }
}
