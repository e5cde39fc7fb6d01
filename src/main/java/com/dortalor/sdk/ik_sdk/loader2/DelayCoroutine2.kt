/*
 * Suspends the calling coroutine for one second without blocking its thread.
 */
package com.dortalor.sdk.ik_sdk.loader2

import kotlinx.coroutines.delay

internal class DelayCoroutine2 {
    suspend fun run() {
        delay(1000L)
    }
}
