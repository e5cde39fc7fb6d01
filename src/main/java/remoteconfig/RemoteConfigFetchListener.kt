/*
 * Relays the outcome of a remote config fetch to every registered listener. onComplete fires
 * whatever the task's outcome, so the current values are also saved after a failed fetch.
 * onFailure only notifies the listeners.
 */
package remoteconfig

import app.firebase.RemoteConfigManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.dortalor.android.firebase_sdk.IKFirebaseRemoteConfigListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class RemoteConfigFetchListener(
    private val holder: RemoteConfigManager
) : OnCompleteListener<Boolean>, OnFailureListener {
    override fun onComplete(task: Task<Boolean>) {
        for (it in holder.listeners) {
            try {
                it.onComplete(task)
            } catch (ex: Exception) {
                // An exception from one listener stops notification of all listeners after it.
                break
            }
        }

        CoroutineScope(Dispatchers.IO).launch {
            ConfigSaver(holder).invoke()
        }
    }

    override fun onFailure(e: Exception) {
        for (it in holder.listeners) {
            try {
                it.onError(e)
            } catch (ex: Exception) {
                break
            }
        }
    }
}
