/*
 * Clears the manager's web ad view and its callback when run in a coroutine.
 */
package com.dortalor.sdk.ik_sdk.ads6

import app.ads.lifecycle.LifecycleAdManager
import kotlinx.coroutines.CoroutineScope

internal class ResetAdStateLambda(
    private val owner: LifecycleAdManager
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        owner.h5AdView = null
        // Dismissal has to come before the field is nulled, or the callback would be dropped
        // without being dismissed.
        owner.adCallback?.dismissSafely()
        owner.adCallback = null
    }
}
