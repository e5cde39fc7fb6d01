/*
 * Performs one of two remote config actions chosen by kind. It either starts Firebase's
 * fetchAndActivate with completion and failure handlers, or writes a string into the ConfigStorage
 * prefs.
 */
package remoteconfig

import app.firebase.RemoteConfigManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

internal class RemoteConfigWorker(
    private val payload: Any?,
    private val kind: Int
) {
    suspend operator fun invoke(): Any? {
        // Kind 0 starts a fetch for a RemoteConfigManager; any other kind saves a String.
        when (kind) {
            0 -> {
                val holder = payload as RemoteConfigManager
                val config = holder.remoteConfig.value
                // Returns the Task, or null when remoteConfig holds no config.
                return config?.fetchAndActivate()
                    ?.addOnCompleteListener(RemoteConfigFetchListener(holder))
                    ?.addOnFailureListener(RemoteConfigFetchListener(holder))
            }
            else -> {
                val data = payload as String
                ConfigStorage.prefs?.edit()
                    ?.putString("ik_remote_config_data", data)
                    ?.apply()
                return Unit
            }
        }
    }
}
