/*
 * Wraps a screen's AdsListener. For each event, it launches the app's callback in a coroutine on
 * the controller's scope, then logs the event under "showInterstitialAdCustom" with the screen
 * label. A null listener means only the logging (and, for a failure, the tracking) happens.
 */
package com.dortalor.sdk.ik_sdk.ads6

import com.dortalor.sdk.ik_sdk.listener.AdsListener
import kotlinx.coroutines.launch

/**
 * Wraps a screen's listener, forwarding each event in a detached coroutine and reporting it with
 * the screen label.
 */
internal class ScreenInterstitialAdsListener(
    private val listener: AdsListener?,
    private val label: String
) : AdsListener {
    /**
     * A SupervisorJob launch is not cancelled with the scope's job, and its failure does not
     * cancel the scope.
     */
    override fun onAdsDismiss() {
        com.dortalor.sdk.ik_sdk.ads6.AdController.run {
            // The report below runs right away on the caller's thread, so it can come before the
            // listener's callback.
            instance.scope.launch(kotlinx.coroutines.SupervisorJob()) {
                listener?.onAdsDismiss()
            }
            com.dortalor.sdk.ik_sdk.ads6.AdController.reportCustom("showInterstitialAdCustom") {
                "screen=$label onAdsDismiss"
            }
        }
    }

    /**
     * The launched callback and the tracking below have no fixed order between them.
     */
    override fun onAdsShowFail(error: com.dortalor.android.sdk.data.dto.pub.IKAdError) {
        com.dortalor.sdk.ik_sdk.ads6.AdController.run {
            instance.scope.launch(kotlinx.coroutines.SupervisorJob()) {
                listener?.onAdsShowFail(error)
            }
            // Only a show failure is also tracked, with the error code and message.
            com.dortalor.sdk.ik_sdk.analytics.AdTracker.trackAdShow(
                "inter",
                "show_failed",
                label,
                "error_code" to error.code.toString(),
                "message" to error.message
            )
            com.dortalor.sdk.ik_sdk.ads6.AdController.reportCustom("showInterstitialAdCustom") {
                "screen=$label onAdsShowFail"
            }
        }
    }

    /**
     * Same pattern as a dismiss; a timeout is logged but not tracked.
     */
    override fun onAdsShowTimeout() {
        com.dortalor.sdk.ik_sdk.ads6.AdController.run {
            instance.scope.launch(kotlinx.coroutines.SupervisorJob()) {
                listener?.onAdsShowTimeout()
            }
            com.dortalor.sdk.ik_sdk.ads6.AdController.reportCustom("showInterstitialAdCustom") {
                "screen=$label onAdsShowTimeout"
            }
        }
    }

    /**
     * Same pattern; a showed event is logged but not tracked.
     */
    override fun onAdsShowed() {
        com.dortalor.sdk.ik_sdk.ads6.AdController.run {
            instance.scope.launch(kotlinx.coroutines.SupervisorJob()) {
                listener?.onAdsShowed()
            }
            com.dortalor.sdk.ik_sdk.ads6.AdController.reportCustom("showInterstitialAdCustom") {
                "screen=$label onAdsShowed"
            }
        }
    }
}
