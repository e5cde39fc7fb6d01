/*
 * Suspends the caller for one second without blocking its thread.
 */
package com.dortalor.sdk.ik_sdk.loader2

import kotlinx.coroutines.delay

class DelayTask {
    suspend fun run() {
        delay(1000L)
    }
}
