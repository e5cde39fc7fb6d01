package com.dortalor.sdk.ik_sdk.banner2

import kotlinx.coroutines.delay

/**
 * Suspends for one second.
 */
suspend fun delayedRetryCoroutine() {
    // This is 1000 ms. Because it is a suspending delay, it frees the thread and can be cancelled
    // while waiting.
    delay(1000L)
}
