/*
 * Handles the outcome of a remote config fetch. Each callback first detaches this listener from
 * the firebase manager and then reports to the DataListener on the SDK scope. Errors go to onFail,
 * a failed task goes through TaskFailureDispatcher, and a successful task hops to the main thread
 * before MapResultDelivery is launched.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.google.android.gms.tasks.Task
import com.dortalor.android.firebase_sdk.IKFirebaseRemoteConfigListener
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import com.dortalor.sdk.ik_sdk.listener.DataListener

internal class RemoteConfigListener(
    private val callback: DataListener
) : IKFirebaseRemoteConfigListener {

    override fun onError(error: Exception) {
        // A failure to remove the listener is swallowed, so the error is still reported.
        runCatching { RemoteConfigManager.firebaseManager.removeListener(this) }
        // Passing a fresh SupervisorJob makes it the coroutine's parent, so cancelling the scope's
        // own job does not cancel this report.
        RemoteConfigManager.scope.launch(SupervisorJob()) {
            notifyFailure(callback, error)
        }
    }

    override fun onComplete(value: Task<*>) {
        runCatching { RemoteConfigManager.firebaseManager.removeListener(this) }
        if (value.isSuccessful) {
            RemoteConfigManager.runOnMain { dispatchCallback(callback) }
        } else {
            RemoteConfigManager.scope.launch(SupervisorJob()) {
                TaskFailureDispatcher(callback, value).dispatch()
            }
        }
    }

    companion object {
        /** Launches the delivery to the callback on the SDK scope. */
        fun dispatchCallback(callback: DataListener) {
            RemoteConfigManager.scope.launch(SupervisorJob()) {
                MapResultDelivery(callback).deliver()
            }
        }
    }
}
