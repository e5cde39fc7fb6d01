/*
 * Waits 30 seconds, then calls the fetcher's a with false.
 */
package com.dortalor.sdk.ik_sdk.loader

import kotlinx.coroutines.delay

class DelayedResetTask(private val manager: AdUnitFetcher) {
    suspend fun run() {
        delay(30000L)
        manager.a(false)
    }
}
