/*
 * Notifies the listener first, then closes any dialog stored in the holder's adCallback and clears
 * the field, so a repeat call has nothing to close.
 */
package com.dortalor.sdk.ik_sdk.ads6

import com.dortalor.sdk.ik_sdk.listener.AdsListener
import app.ads.lifecycle.LifecycleAdManager

internal class DismissCleanupNotifier(
    private val listener: AdsListener?,
    private val holder: LifecycleAdManager
) {
    fun dismiss() {
        listener?.onAdsDismiss()
        val dialog = holder.adCallback
        if (dialog != null) {
            dialog.dismissSafely()
        }
        holder.adCallback = null
    }
}
