/*
 * Observes a lifecycle and unregisters itself from that same lifecycle once it is destroyed.
 */
package com.dortalor.sdk.ik_sdk.ads8

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import observers.AdLifecycleCallback

class LifecycleAdObserver(
    private val callback: AdLifecycleCallback,
    private val lifecycle: Lifecycle,
) : DefaultLifecycleObserver {

    /**
     * Removal uses the lifecycle from the constructor, not the owner's, so it must be the
     * lifecycle this observer was added to.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Detach this observer; failures are ignored.
        runCatching { lifecycle.removeObserver(this) }
    }
}
