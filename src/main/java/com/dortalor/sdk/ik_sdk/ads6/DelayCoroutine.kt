package com.dortalor.sdk.ik_sdk.ads6

import kotlinx.coroutines.delay

/** Suspends for one second. */
class DelayCoroutine {
    suspend fun run() {
        // Cancellable: cancelling the coroutine ends the wait early with CancellationException.
        delay(1000L)
    }
}
