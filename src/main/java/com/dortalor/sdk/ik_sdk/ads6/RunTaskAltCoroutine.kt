/*
 * Lets a ShowFailCallbackCoroutine's run() be called from a suspending invoke.
 */
package com.dortalor.sdk.ik_sdk.ads6

import com.dortalor.sdk.ik_sdk.ads6.ShowFailCallbackCoroutine as PendingTask

class RunTaskAltCoroutine(val task: PendingTask) {
    suspend fun invoke() {
        task.run()
    }
}
