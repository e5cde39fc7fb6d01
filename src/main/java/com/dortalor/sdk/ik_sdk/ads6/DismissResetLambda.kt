/*
 * Notifies an optional listener of dismiss, then clears the manager's adCallback.
 */
package com.dortalor.sdk.ik_sdk.ads6

import app.ads.lifecycle.LifecycleAdManager
import com.dortalor.sdk.ik_sdk.listener.AdsListener

internal class DismissResetLambda(val listener: AdsListener?, val holder: LifecycleAdManager) {

    suspend fun dismissAndReset() {
        listener?.onAdsDismiss()
        // Cleared even when the listener is null, so a later dismiss takes the reset branch of
        // InterstitialAdListener.
        holder.adCallback = null
    }

}
