package app.firebase

import com.dortalor.android.firebase_sdk.IKFirebaseRemoteConfigListener
import com.dortalor.android.sdk.data.dto.pub.IKRemoteConfigValue
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.withContext
import remoteconfig.ConfigStorage
import remoteconfig.RemoteConfigWorker

class RemoteConfigManager {
    /**
     * The listeners told of each fetch, in the order they were added. A listener may remove itself
     * while it is told (RemoteConfigListener does), so the loop walks a snapshot.
     */
    val listeners = CopyOnWriteArrayList<IKFirebaseRemoteConfigListener>()
    val remoteConfig: Lazy<FirebaseRemoteConfig?> = lazy { runCatching { FirebaseRemoteConfig.getInstance() }.getOrNull() }
    /** The values last fetched, saved by [remoteconfig.ConfigSaver] into [storage]. */
    val values = HashMap<String, IKRemoteConfigValue>()
    val storage = ConfigStorage()
    val gson = Gson()

    fun addListener(callback: IKFirebaseRemoteConfigListener) {
        // Duplicates are ignored, so a listener is stored once and one removal takes it out.
        if (!listeners.contains(callback)) {
            listeners.add(callback)
        }
    }

    suspend fun refresh() {
        // Suspends the caller until the worker has finished on the Default dispatcher.
        withContext(Dispatchers.Default) { RemoteConfigWorker(this@RemoteConfigManager, 0).invoke() }
    }

    fun removeListener(callback: IKFirebaseRemoteConfigListener) {
        if (listeners.contains(callback)) {
            // A failure while removing is swallowed, so this call never throws from the removal
            // itself.
            runCatching {
                listeners.remove(callback)
            }
        }
    }
}
