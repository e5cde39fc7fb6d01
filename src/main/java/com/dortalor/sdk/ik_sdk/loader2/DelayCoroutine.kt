/*
 * Suspends the calling coroutine for one second without blocking its thread.
 */
package com.dortalor.sdk.ik_sdk.loader2

import kotlinx.coroutines.delay

internal class DelayCoroutine {
    suspend fun execute() {
        delay(1000L)
    }
}
