/*
 * Reacts to an owner's lifecycle by launching coroutines in its lifecycleScope and switching a
 * feature on the helper object. Every onStart launches the init block, and starts after the first
 * also launch a load-state block; started records whether a start has happened yet. onStop
 * schedules a reset timeout and then launches the startup block on the IO dispatcher. onDestroy
 * turns the feature off.
 */
package com.dortalor.sdk.ik_sdk.lifecycle

import com.dortalor.sdk.ik_sdk.startup.ActivityProvider as ActivityTracker
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dortalor.sdk.ik_sdk.startup.ActivityProvider
import com.dortalor.sdk.ik_sdk.startup.ForegroundObserver as AttachStateListener
import com.dortalor.sdk.ik_sdk.startup.DelegatingLambda
import com.dortalor.sdk.ik_sdk.startup.DelegatingLambda2
import com.dortalor.sdk.ik_sdk.startup.initSdkLambda
import com.dortalor.sdk.ik_sdk.startup.LoadStateLambda
import com.dortalor.sdk.ik_sdk.startup.FcmNotificationHelper as PriceListenerCallback
import com.dortalor.sdk.ik_sdk.startup.startupLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class AdsLifecycleObserver(
    callback: AttachStateListener,
) : DefaultLifecycleObserver {
    /**
     * False until the first onStart and true after it, so only the second and later starts run the
     * load-state block.
     */
    @JvmField
    var started = false

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        
        PriceListenerCallback.setFeatureEnabled(false)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Ensures the tracker object is initialised
        ActivityTracker
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        ActivityTracker

        // Passing a new SupervisorJob in the context makes that job the coroutine's parent in
        // place of the scope's job, so the coroutine is not cancelled along with the lifecycle.
        owner.lifecycleScope.launch(SupervisorJob(), block = DelegatingLambda(initSdkLambda))

        if (!started) {
            started = true
        } else {

            // Runs on every start after the first one
            owner.lifecycleScope.launch(SupervisorJob(), block = DelegatingLambda({ LoadStateLambda().invoke() }))
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        ActivityTracker

        // Runs synchronously before the launch below, so the timeout is scheduled whatever that
        // coroutine later does.
        PriceListenerCallback.scheduleResetTimeout()

        // Dispatchers.IO moves the block off the main thread, and the new SupervisorJob again
        // detaches it from the scope's job.
        owner.lifecycleScope.launch(SupervisorJob() + Dispatchers.IO, block = DelegatingLambda2(startupLambda))
    }
}
