/*
 * Handles a single remote config fetch. On completion or error it detaches itself from the
 * Firebase manager and logs the outcome. Only on success does it launch the manager's post-fetch
 * processing and clear the manager's callback.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.google.android.gms.tasks.Task
import com.dortalor.android.firebase_sdk.IKFirebaseRemoteConfigListener
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class RemoteConfigFetchListener : IKFirebaseRemoteConfigListener {

    override fun onComplete(value: Task<*>) {
        // Removing itself first keeps the listener one-shot, and a failed removal is swallowed so
        // handling still proceeds.
        runCatching { RemoteConfigManager.firebaseManager.removeListener(this) }

        RemoteConfigManager.log("checkUpdateRemoteConfig") { describeTaskResult(value) }
        if (value.isSuccessful) {
            // The passed SupervisorJob replaces the scope's job as parent, so a failure in
            // onFetched does not cancel the manager's scope.
            RemoteConfigManager.scope.launch(SupervisorJob()) {
                RemoteConfigManager.onFetched()
            }
            // The callback is cleared only after a successful fetch, and a failed task leaves it
            // in place.
            RemoteConfigManager.setCallback(null)
        }
    }

    override fun onError(error: Exception) {
        RemoteConfigManager.log("checkUpdateRemoteConfig") { describeError(error) }
        runCatching { RemoteConfigManager.firebaseManager.removeListener(this) }
    }

    companion object {
        fun describeTaskResult(task: Task<*>): String =
            "onComplete = ${task.isSuccessful}"

        fun describeError(e: Exception): String =
            "onError = ${e.message}"
    }
}
