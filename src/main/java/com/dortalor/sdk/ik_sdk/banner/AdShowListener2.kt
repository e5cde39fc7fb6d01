/*
 * Turns show outcomes into the host's isShowing and isLoading flags and starts a follow-up job in
 * the host scope for each callback. Each launch passes a new SupervisorJob, which becomes the
 * coroutine's parent instead of the scope's job, so cancelling the scope does not cancel these
 * jobs.
 */
package com.dortalor.sdk.ik_sdk.banner

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import com.dortalor.sdk.ik_sdk.listener.AdShowListener

class AdShowListener2(
    private val host: AdController2,
    private val placement: String,
) : AdShowListener {

    override fun onAdShowed() {
        val tag = "showed"
        host.isShowing = true
        host.isLoading = false
        host.scope.launch(SupervisorJob()) { NativeAdController(host).run() }
        AdController2.logEvent(host, tag, placement)
        host.log("loadAdFS") { "showed" }
    }

    override fun onAdShowFail(error: IKAdError) {
        val tag = "show_failed"
        // With keepAlive set, a failed show leaves isShowing as it was.
        if (!host.keepAlive) {
            host.isShowing = false
        }
        host.isLoading = false
        host.scope.launch(SupervisorJob()) { BannerManager(host, error).run() }
        AdController2.logEvent(host, tag, placement, "error_code" to error.code.toString(),  "message" to error.message)
        host.log("loadAdFS") { "showFail: $error" }
    }

    override fun onAdClick() {
        host.scope.launch(SupervisorJob()) { AdAvailabilityCheck(host).run() }
        host.log("loadAdFS") { "onAdClick" }
    }
}
