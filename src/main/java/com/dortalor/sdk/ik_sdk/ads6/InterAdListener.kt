package com.dortalor.sdk.ik_sdk.ads6

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.ads8.JobCancellingAdsCallback
import com.dortalor.sdk.ik_sdk.tracking.InterstitialCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob

/**
 * Moves each callback off the caller's thread into a coroutine on the controller scope, on the main
 * thread: the splash that hears it goes on to its next screen from there.
 */
internal class InterAdListener(
    private val listener: JobCancellingAdsCallback?
) : InterstitialCallback {

    override fun onRetry(delayMs: Int) {
        // Passing a new SupervisorJob detaches the coroutine from the scope's job, so cancelling
        // the scope does not cancel it.
        AdController.instance.scope.launch(SupervisorJob() + Dispatchers.Main) {
            // The retry delay is passed to onAdsError, tagged "inter".
            listener?.onAdsError(delayMs, "inter")
        }
    }

    override fun onAdDismiss() {
        AdController.instance.scope.launch(SupervisorJob() + Dispatchers.Main) {
            listener?.onAdsDismiss()
        }
    }

    override fun onAdShowFail(error: IKAdError) {
        AdController.instance.scope.launch(SupervisorJob() + Dispatchers.Main) {
            listener?.onAdsShowFail(error)
        }
    }

    // Nothing to do here.
    override suspend fun awaitRetry(delayMs: Int) {
    }
}
