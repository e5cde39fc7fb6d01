package com.dortalor.sdk.ik_sdk.startup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class InitCheckLambda {
    companion object {
        /** Whether the app is in the foreground, as the start-up checks ask it. */
        suspend fun check(): Boolean = kotlinx.coroutines.coroutineScope { InitCheckLambda().invoke(this) }
    }


    // Returns true at once when already in the foreground; otherwise waits 600 ms and checks again.
    suspend fun invoke(scope: CoroutineScope): Boolean {
        if (ActivityProvider.isInForeground) return true
        delay(600L)
        // This read comes 600 ms after the first one.
        return ActivityProvider.isInForeground
    }
}
