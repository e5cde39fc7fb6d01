/*
 * Sends one failure to the listener, built from the task.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.google.android.gms.tasks.Task
import com.dortalor.android.sdk.data.dto.pub.IKError
import com.dortalor.sdk.ik_sdk.listener.DataListener

/** Forwards the [task]'s exception to the caller's [callback] as an [IKError]. */
internal class TaskFailureDispatcher(private val callback: DataListener, private val task: Task<*>) {
    /**
     * Task.exception is null unless the task failed, so the IKError then wraps null.
     */
    fun dispatch() = callback.onFail(IKError(task.exception))
}
