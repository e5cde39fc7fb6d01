package com.dortalor.sdk.ik_sdk.startup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class InitCheckLambda {
    companion object {
        /** Whether the app is in the foreground, as the start-up checks ask it. */
        suspend fun check(): Boolean = kotlinx.coroutines.coroutineScope { InitCheckLambda().invoke(this) }
    }


    // Returns true at once when already in the foreground; otherwise launches a job and checks again.
    suspend fun invoke(scope: CoroutineScope): Boolean {
        if (ActivityProvider.isInForeground) return true
        scope.launch { delay(600L) }
        // launch returns without waiting for the 600 ms delay, so this read follows the first one
        // with no pause.
        return ActivityProvider.isInForeground
    }
}
