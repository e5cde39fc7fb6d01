package com.dortalor.sdk.ik_sdk.banner2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Suspends the caller for 1000 ms; cancelling the coroutine ends the wait early.
 */
internal class DelayLambda {
    suspend operator fun invoke(scope: CoroutineScope) {
        delay(1000L)
    }
}
