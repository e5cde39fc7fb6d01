package remoteconfig

import app.media.AppBinding
import com.google.gson.Gson
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ConfigSaver(private val holder: AppBinding) {
    suspend operator fun invoke() {
        // runCatching swallows any failed cast, serialisation or write, so a save failure never
        // reaches the caller.
        runCatching {
            // the storage has to be set before the data is saved
            holder.imageReader as ConfigStorage
            val data = (holder.launcher as Gson).toJson(
                holder.extra as HashMap<*, *>
            )
            withContext(Dispatchers.IO) {
                // Kind 1 selects the worker's save branch.
                RemoteConfigWorker(data, 1).invoke()
            }
        }
    }

}
