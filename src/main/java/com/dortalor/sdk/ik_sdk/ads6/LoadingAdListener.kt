/*
 * Wraps a ScreenAdListener with a loading-dialog task and a shared pending-action holder.
 * awaitLoad starts the loading UI, dispatches a message and suspends 1.5 s. Retry, dismiss and
 * show-fail each run the task and then forward to the inner listener. Dismiss and show-fail clear
 * the holder, and a retry may schedule the holder to fire after a timeout.
 */
package com.dortalor.sdk.ik_sdk.ads6

import com.dortalor.sdk.ik_sdk.ads.AdConfig
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.InterstitialCallback
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import com.dortalor.sdk.ik_sdk.listener.LoadingDialogTask as AdLoader2

class LoadingAdListener(
    private val inner: ScreenAdListener,
    private val task: AdLoader2,
    private val pendingRef: Ref.ObjectRef<(() -> Unit)?>,
) : InterstitialCallback {

    override suspend fun awaitLoad(attempt: Int) {
        AdController.instance.scope.launch(SupervisorJob()) {
            task.showLoading()
        }
        AdController.dispatch("showInterstitialAd") { describeLoading() }
        // Holds the caller for a fixed 1500 ms, whether or not loading has finished.
        delay(1500L)
    }

    override fun onRetry(attempt: Int) {
        AdController.instance.scope.launch(SupervisorJob()) {
            task.execute()
        }
        inner.onRetry(attempt)
        if (AdConfig.isEnabled) {
            // run the pending action once the timeout has passed
            AdController.instance.scope.launch(SupervisorJob()) {
                try {
                    delay(AdConfig.showTimeoutMs)
                    pendingRef.element?.invoke()
                    pendingRef.element = null
                } catch (_: Throwable) {
                }
            }
        }
    }

    override fun onAdDismiss() {
        AdController.instance.scope.launch(SupervisorJob()) {
            task.execute()
        }
        pendingRef.element = null
        inner.onAdDismiss()
        runCatching { AdController.lastDismissedAt = System.currentTimeMillis() }
    }

    override fun onAdShowFail(error: IKAdError) {
        AdController.instance.scope.launch(SupervisorJob()) {
            task.execute()
        }
        pendingRef.element = null
        inner.onAdShowFail(error)
    }

    companion object {
        @JvmStatic
        fun describeLoading(): String = "showLoading loading show"
    }
}
