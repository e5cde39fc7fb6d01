/*
 * Forwards interstitial events to an optional AdsListener. Each event runs in its own coroutine,
 * launched on the shared AdController scope.
 */
package com.dortalor.sdk.ik_sdk.ads6

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.InterstitialCallback
import com.dortalor.sdk.ik_sdk.startup.launchWithSupervisorJob
import com.dortalor.sdk.ik_sdk.listener.AdsListener

internal class AdEventDispatcher(val listener: AdsListener?) : InterstitialCallback {
    override fun onAdShowFail(error: IKAdError) {
        AdController.instance.scope.launchWithSupervisorJob { ShowFailCallbackCoroutine(listener, error).invoke(this) }
    }

    override fun onAdDismiss() {
        AdController.instance.scope.launchWithSupervisorJob { DismissCallbackCoroutine(listener).invoke(this) }
    }

    /**
     * A retry of any count is forwarded as NotifyAdShowedCoroutine with the same listener.
     */
    override fun onRetry(count: Int) {
        AdController.instance.scope.launchWithSupervisorJob { NotifyAdShowedCoroutine(listener).invoke(this) }
    }

    override suspend fun awaitLoad(count: Int) {
    }
}
