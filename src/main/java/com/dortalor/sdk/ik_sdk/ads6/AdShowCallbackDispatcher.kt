/*
 * Bridges interstitial events to an ads show callback and, after a show or a dismissal, also runs
 * the show task's b() on the shared controller scope. A show failure only notifies the callback,
 * and awaitLoad returns at once.
 */
package com.dortalor.sdk.ik_sdk.ads6

import com.dortalor.sdk.ik_sdk.listener.LoadingDialogTask as AdLoader2
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.InterstitialCallback
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class AdShowCallbackDispatcher(
    private val adsCallback: AdsShowCallback,
    private val showTask: AdLoader2
) : InterstitialCallback {

    override fun onAdDismiss() {
        adsCallback.onAdsDismiss()
        // Passing a fresh SupervisorJob makes it the coroutine's parent instead of the scope's
        // job, so a failure in b() does not cancel that scope and cancelling the scope does not
        // stop b().
        AdController.instance.scope.launch(SupervisorJob()) {
            showTask.b()
        }
    }

    override fun onAdShowFail(error: IKAdError) {
        adsCallback.onAdsShowFail(error)
    }

    override fun onRetry(adType: Int) {
        adsCallback.onAdsShowed()
        AdController.instance.scope.launch(SupervisorJob()) {
            showTask.b()
        }
    }

    override suspend fun awaitLoad(timeout: Int) {

    }
}
