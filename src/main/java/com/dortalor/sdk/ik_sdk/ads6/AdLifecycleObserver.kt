/*
 * Ties an ad manager's cleanup to an Android lifecycle: when the observed lifecycle is destroyed,
 * the observer detaches itself and resets the manager, while every other event only runs the
 * default handling.
 */
package com.dortalor.sdk.ik_sdk.ads6

import app.ads.lifecycle.LifecycleAdManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

internal class AdLifecycleObserver(
    private val owner: LifecycleAdManager,
    private val lifecycle: Lifecycle
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) = super.onCreate(owner)

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Detaching first stops later events from reaching a manager that is already reset, and an
        // exception from removal is swallowed so reset still runs.
        runCatching { lifecycle.removeObserver(this) }
        this.owner.reset()
    }

    override fun onPause(owner: LifecycleOwner) = super.onPause(owner)

    override fun onResume(owner: LifecycleOwner) = super.onResume(owner)

    override fun onStart(owner: LifecycleOwner) = super.onStart(owner)

    override fun onStop(owner: LifecycleOwner) = super.onStop(owner)
}
