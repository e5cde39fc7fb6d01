package com.dortalor.sdk.ik_sdk.startup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class InitCheckLambda {

    // Returns true at once when already in the foreground; otherwise launches a job and checks again.
    suspend fun invoke(scope: CoroutineScope): Boolean {
        if (ActivityProvider.isInForeground) return true
        scope.launch { delay(600L) }
        // launch returns without waiting for the 600 ms delay, so this read follows the first one
        // with no pause.
        return ActivityProvider.isInForeground
    }
}
