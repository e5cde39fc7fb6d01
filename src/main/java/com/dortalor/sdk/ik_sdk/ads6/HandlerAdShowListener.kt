/*
 * Relays interstitial show callbacks to a ScreenAdsListener by posting each one to the thread of
 * the given Handler, and on dismiss also records the dismiss time in AdController; awaitLoad does
 * nothing.
 */
package com.dortalor.sdk.ik_sdk.ads6

import android.os.Handler
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.InterstitialCallback

class HandlerAdShowListener(
    private val handler: Handler,
    private val listener: ScreenAdsListener
) : InterstitialCallback {

    override fun onAdShowFail(error: IKAdError) {
        handler.post {
            listener.onAdsShowFail(error)
        }
    }

    override fun onAdDismiss() {
        handler.post {
            listener.onAdsDismiss()
        }

        // Any exception from setLastDismissTime is swallowed, so the dismiss callback still
        // returns normally after the listener call is posted.
        runCatching {
            AdController.setLastDismissTime(System.currentTimeMillis())
        }
    }

    override fun onAdShowed(adIndex: Int) {
        handler.post {
            listener.onAdsShowed()
        }
    }

    override suspend fun awaitLoad(interId: Int) {}
}
