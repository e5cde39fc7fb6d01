/*
 * Wraps an optional AdsListener for one screen. Each of the four callbacks is passed to the
 * wrapped listener on the main thread through AdController's scope. Each is also reported as a
 * showAdCustom event tagged with the screen name. The tracking call does not wait for the listener
 * to run.
 */
package com.dortalor.sdk.ik_sdk.ads6

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.listener.AdsListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScreenAdsListener(
    private val listener: AdsListener?,
    private val screen: String,
) : AdsListener {
    override fun onAdsDismiss() {
        // The fresh SupervisorJob becomes this coroutine's parent, so it is not a child of the
        // scope's own Job.
        AdController.instance.scope.launch(SupervisorJob()) {
            // Whatever thread called in, the wrapped listener always runs on Main.
            withContext(Dispatchers.Main) {
                listener?.onAdsDismiss()
            }
        }
        AdController.trackEvent("showAdCustom") {
            "screen=$screen onAdsDismiss"
        }
    }

    override fun onAdsShowFail(error: IKAdError) {
        AdController.instance.scope.launch(SupervisorJob()) {
            withContext(Dispatchers.Main) {
                listener?.onAdsShowFail(error)
            }
        }
        AdController.trackEvent("showAdCustom") {
            "screen=$screen onAdsShowFail"
        }
    }

    override fun onAdsShowTimeout() {
        AdController.instance.scope.launch(SupervisorJob()) {
            withContext(Dispatchers.Main) {
                listener?.onAdsShowTimeout()
            }
        }
        AdController.trackEvent("showAdCustom") {
            "screen=$screen onAdsShowTimeout"
        }
    }

    override fun onAdsShowed() {
        AdController.instance.scope.launch(SupervisorJob()) {
            withContext(Dispatchers.Main) {
                listener?.onAdsShowed()
            }
        }
        AdController.trackEvent("showAdCustom") {
            "screen=$screen onAdsShowed"
        }
    }
}
