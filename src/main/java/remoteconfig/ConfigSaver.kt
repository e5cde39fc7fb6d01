/*
 * Serializes the manager's values with Gson and stores the JSON on IO through RemoteConfigWorker
 * kind 1. Any failure in either step is caught and dropped.
 */
package remoteconfig

import app.firebase.RemoteConfigManager
import com.google.gson.Gson
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ConfigSaver(private val holder: RemoteConfigManager) {
    suspend operator fun invoke() {
        runCatching {
            val data = holder.gson.toJson(holder.values)
            withContext(Dispatchers.IO) {
                RemoteConfigWorker(data, 1).invoke()
            }
        }
    }

}
