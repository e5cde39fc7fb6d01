package com.dortalor.sdk.ik_sdk.ads7

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class AdLoadRace(private val forceShow: Boolean) {
    // All three checks start at once; results are read in order and the first true wins.
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        val deferredA = scope.async { AdShowCheck(forceShow)(this) }
        val deferredB = scope.async { BooleanActionLambda(forceShow)(this) }
        val deferredC = scope.async { AdLoadCheck(forceShow)(this) }

        // An early true returns immediately; the remaining deferreds are not cancelled and keep
        // running in scope.
        if (deferredA.await()) return true
        if (deferredB.await()) return true
        return deferredC.await()
    }
}
