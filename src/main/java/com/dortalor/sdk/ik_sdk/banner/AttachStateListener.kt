/*
 * Stops the manager's auto reload the first time the container leaves the window: it unregisters
 * itself, logs the event, cancels the reload job and clears the active flag.
 */
package com.dortalor.sdk.ik_sdk.banner

import android.view.View

/** Hủy auto reload khi container bị gỡ khỏi window. */
class AttachStateListener(
    private val container: View,
    private val adManager: AdManager
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) { /* no-op */ }

    override fun onViewDetachedFromWindow(v: View) {
        // Removed first, so this runs at most once.
        container.removeOnAttachStateChangeListener(this)
        adManager.logEvent("autoReload", AutoReloadAction)
        adManager.let {
            it.reloadJob?.cancel()
            it.autoReloadActive = false
        }
    }
}
