package com.dortalor.sdk.ik_sdk.ads6

import app.ads.lifecycle.LifecycleAdManager
import com.dortalor.sdk.ik_sdk.listener.AdsListener

/** Notifies the dismissal and clears the ad view. */
class AdDismissCoroutine(private val callback: AdsListener?, private val adState: LifecycleAdManager) {
    fun run() {
        // The callback runs before adView is cleared, so listeners still see the view.
        callback?.onAdsDismiss()
        adState.adView = null
    }
}
