/*
 * Maps interstitial show events onto the controller's showing flag: a retry sets it, while a
 * dismiss or a failed show clears it and then, on the main thread, tells the listener and drops
 * the holder's callback.
 */
package com.dortalor.sdk.ik_sdk.ads6

import com.dortalor.sdk.ik_sdk.listener.AdsListener
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.InterstitialCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ads.lifecycle.LifecycleAdManager

class AdShowListener(
    private val holder: LifecycleAdManager,
    private val listener: AdsListener?
) : InterstitialCallback {

    override fun onRetry(delayMs: Int) {
        AdController.instance.setShowing(true)
    }

    override fun onAdDismiss() {
        AdController.instance.setShowing(false)
        // A null holder scope skips the launch, so the listener is not told and adCallback stays
        // set.
        holder.scope?.launch(Dispatchers.Main) {
            listener?.onAdsDismiss()
            holder.adCallback = null
        }
    }

    override fun onAdShowFail(error: IKAdError) {
        AdController.instance.setShowing(false)
        holder.scope?.launch(Dispatchers.Main) {
            listener?.onAdsDismiss()
            holder.adCallback = null
        }
    }

    // Nothing to do here.
    override suspend fun awaitRetry(delayMs: Int) {
    }
}
