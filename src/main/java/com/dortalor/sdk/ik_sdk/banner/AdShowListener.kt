/*
 * Relays show outcomes to the manager's showListener and records them, keeping the manager's
 * isShowing and showPending flags in step. Each callback forwards on manager.scope with its own
 * SupervisorJob, which becomes the coroutine's parent in place of the scope's job. Each callback
 * then logs through trackEvent under "loadAdFS".
 */
package com.dortalor.sdk.ik_sdk.banner

import com.dortalor.sdk.ik_sdk.listener.AdShowListener as AdShowCallback
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class AdShowListener(
    private val manager: AdManager,
    private val screenId: String
) : AdShowCallback {
    override fun onAdClick() {
        manager.scope.launch(SupervisorJob()) {
            manager.showListener?.onAdClick()

        }
        

        manager.trackEvent("loadAdFS") { clickEventName() }
        
    }

    override fun onAdShowFail(error: IKAdError) {
        // isShowing stays set after a failure when keepShowing is true, so an ad already on screen
        // still counts as showing; showPending is cleared either way.
        if (!manager.keepShowing) {
            manager.isShowing = false
        }
        manager.showPending = false



        manager.scope.launch(SupervisorJob()) {
            manager.showListener?.onAdShowFail(error)

        }
        

        // The event log adds the error code as text and the message as extra fields.
        AdManager.logEvent(manager, "show_failed", screenId, Pair("error_code", error.code.toString()), Pair("message", error.message))

        manager.trackEvent("loadAdFS") { showFailMessage(error) }
        
    }

    override fun onAdShowed() {
        manager.isShowing = true
        manager.showPending = false

        manager.scope.launch(SupervisorJob()) {
            manager.showListener?.onAdShowed()

        }
        

        AdManager.logEvent(manager, "showed", screenId)

        manager.trackEvent("loadAdFS") { showedEventName() }
        
    }

    companion object {
        private fun showFailMessage(error: IKAdError): String {
            return "showFail: $error"
        }

        private fun clickEventName(): String {
            return "onAdClick"
        }

        private fun showedEventName(): String {
            return "showed"
        }
    }
}
