/*
 * Suspends until the inter_custom load reports back, returning true on load and false on failure.
 */
package com.dortalor.sdk.ik_sdk.interad

import com.dortalor.sdk.ik_sdk.ads6.AdController
import kotlinx.coroutines.CompletableDeferred

class InterAdLoadCoroutine(
    private val deferred: CompletableDeferred<Boolean>,
) {
    suspend fun load(): Boolean {
        AdController.instance.loadAd("inter_custom", AdLoadCompleter(deferred))
        return deferred.await()
    }
}
