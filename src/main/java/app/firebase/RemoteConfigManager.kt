package app.firebase

import app.media.AppBinding
import com.dortalor.android.firebase_sdk.IKFirebaseRemoteConfigListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import remoteconfig.RemoteConfigWorker

class RemoteConfigManager {
    val listenerRegistry = AppBinding()

    fun addListener(callback: IKFirebaseRemoteConfigListener) {
        val registry = listenerRegistry
        @Suppress("UNCHECKED_CAST")
        val listeners = registry.payload as ArrayList<IKFirebaseRemoteConfigListener>
        // Duplicates are ignored, so a listener is stored once and one removal takes it out.
        if (!listeners.contains(callback)) {
            listeners.add(callback)
        }
    }

    suspend fun refresh() {
        // Suspends the caller until the worker has finished on the Default dispatcher.
        withContext(Dispatchers.Default, RemoteConfigWorker(listenerRegistry, null, 0))
    }

    fun removeListener(callback: IKFirebaseRemoteConfigListener) {
        val registry = listenerRegistry
        @Suppress("UNCHECKED_CAST")
        val listeners = registry.payload as ArrayList<IKFirebaseRemoteConfigListener>
        if (listeners.contains(callback)) {
            // A failure while removing is swallowed, so this call never throws from the removal
            // itself.
            runCatching {
                listeners.remove(callback)
            }
        }
    }
}
