package com.dortalor.sdk.ik_sdk.lifecycle

import androidx.core.content.a_2
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dortalor.sdk.ik_sdk.startup.ActivityProvider
import com.dortalor.sdk.ik_sdk.startup.AttachStateListener
import com.dortalor.sdk.ik_sdk.startup.DelegatingLambda
import com.dortalor.sdk.ik_sdk.startup.DelegatingLambda2
import com.dortalor.sdk.ik_sdk.startup.InitSdkLambda
import com.dortalor.sdk.ik_sdk.startup.LoadStateLambda
import com.dortalor.sdk.ik_sdk.startup.PriceListenerCallback
import com.dortalor.sdk.ik_sdk.startup.StartupLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class AdsLifecycleObserver(
    callback: AttachStateListener,
) : DefaultLifecycleObserver {
    /**
     * False until the first onStart and never reset here, so only the very first start skips the
     * load-state coroutine.
     */
    @JvmField
    var started = false

    override fun onCreate(owner: LifecycleOwner) {
        a_2.d(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        a_2.e(owner)
        
        PriceListenerCallback.setFeatureEnabled(false)
    }

    override fun onPause(owner: LifecycleOwner) {
        a_2.f(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        a_2.g(owner)
        // Ensures the tracker object is initialised
        ActivityTracker
    }

    override fun onStart(owner: LifecycleOwner) {
        a_2.h(owner)
        ActivityTracker

        // Passing a fresh SupervisorJob makes it the parent in place of the lifecycle scope's job,
        // so this coroutine is not cancelled when the owner is destroyed.
        owner.lifecycleScope.launch(SupervisorJob(), block = DelegatingLambda(InitSdkLambda()))

        if (!started) {
            started = true
        } else {

            // Runs on every start after the first one
            owner.lifecycleScope.launch(SupervisorJob(), block = DelegatingLambda(LoadStateLambda()))
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        a_2.i(owner)
        ActivityTracker

        PriceListenerCallback.scheduleResetTimeout()

        // Runs on the IO dispatcher on every stop, after the reset timeout has been scheduled.
        owner.lifecycleScope.launch(SupervisorJob() + Dispatchers.IO, block = DelegatingLambda2(StartupLambda()))
    }
}
