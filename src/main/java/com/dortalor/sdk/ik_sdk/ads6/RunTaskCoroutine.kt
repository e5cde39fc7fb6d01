package com.dortalor.sdk.ik_sdk.ads6

import tasks.PendingTask

/**
 * Lets a PendingTask serve as a coroutine body by calling run.
 */
class RunTaskCoroutine(val task: PendingTask) {
    suspend fun invoke() {
        task.run()
    }
}
