/*
 * Bridges interstitial callback events to an optional AdsListener and to AdController's showing
 * flag. onRetry reports a showed ad and sets the flag. A show failure clears the flag, then
 * forwards the error on the main dispatcher through showFailCoroutine.
 */
package com.dortalor.sdk.ik_sdk.ads6

import app.ads.lifecycle.LifecycleAdManager
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.InterstitialCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.dortalor.sdk.ik_sdk.listener.AdsListener

class ShowAdsListener(
    private val listener3: AdsListener?,
    private val lifecycleManager: LifecycleAdManager
) : InterstitialCallback {
    override fun onRetry(adPriority: Int) {
        listener3?.onAdsShowed()
        AdController.setShowing(true)
    }

    /**
     * Returns at once, so awaitLoad calls from showAdsCoroutine never suspend with this listener.
     */
    override suspend fun awaitLoad(adPriority: Int) {
    }

    override fun onAdDismiss() {}

    override fun onAdShowFail(error: IKAdError) {
        AdController.setShowing(false)
        // With a null scope nothing is launched: the flag is cleared but the listener never hears
        // of the failure.
        lifecycleManager.scope?.launch(Dispatchers.Main) {
            showFailCoroutine(listener3, error, lifecycleManager)
        }
    }

}
