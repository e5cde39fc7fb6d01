/*
 * Cancels BdmManager's supervisorJob, ignoring any failure, then suspends 30 seconds before
 * setting BdmManager.bound to false.
 */
package com.dortalor.sdk.ik_sdk.startup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

object CancelAndResetDelayTask {
    suspend fun run(backgroundScope: CoroutineScope) {
        runCatching {
            BdmManager.supervisorJob.cancel()
        }
        delay(30000)
        BdmManager.bound = false
    }
}
