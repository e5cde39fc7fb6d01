/*
 * Wraps an optional interstitial callback: dismiss and show-fail first launch the loading task on
 * the controller scope, then forward, while retries pass straight through and awaitLoad returns at
 * once.
 */
package com.dortalor.sdk.ik_sdk.ads6

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.InterstitialCallback
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import com.dortalor.sdk.ik_sdk.listener.LoadingDialogTask as AdLoader2

internal class ForwardingAdListener(
    private val delegate: InterstitialCallback?,
    private val task: AdLoader2,
) : InterstitialCallback {

    override suspend fun awaitLoad(attempt: Int) {
        // nothing to wait for
    }

    override fun onRetry(attempt: Int) {
        delegate?.onRetry(attempt)
    }

    override fun onAdDismiss() {
        // Passing a new SupervisorJob makes it the parent, so this launch is not a child of the
        // scope's own job.
        AdController.instance.scope.launch(SupervisorJob()) {
            task.execute()
        }
        delegate?.onAdDismiss()
        runCatching { AdController.lastDismissedAt = System.currentTimeMillis() }
    }

    override fun onAdShowFail(error: IKAdError) {
        AdController.instance.scope.launch(SupervisorJob()) {
            task.execute()
        }
        delegate?.onAdShowFail(error)
    }
}
