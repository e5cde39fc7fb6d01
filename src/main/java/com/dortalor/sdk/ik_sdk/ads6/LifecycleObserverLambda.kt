/*
 * Registers a new lifecycle observer from within a coroutine so the manager is reset when that
 * lifecycle is destroyed; each invocation adds a separate observer.
 */
package com.dortalor.sdk.ik_sdk.ads6

import app.ads.lifecycle.LifecycleAdManager
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineScope

internal class LifecycleObserverLambda(
    private val lifecycle: Lifecycle,
    private val owner: LifecycleAdManager,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        lifecycle.addObserver(AdLifecycleObserver(owner, lifecycle))
    }
}
