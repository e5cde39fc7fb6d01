package com.dortalor.sdk.ik_sdk.ads

import com.dortalor.sdk.ik_sdk.config2.RemoteConfigManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.dortalor.sdk.ik_sdk.listener.DataListener

// Reads the config map off the main thread and hands it to the listener, if one is set.
internal suspend fun loadHashMapCoroutine(callback: DataListener?) {
    // With no listener set, the config is never read.
    if (callback != null) {
        // Only the read runs on Default, and onSuccess runs back in the caller's context.
        val data = withContext(Dispatchers.Default) { RemoteConfigManager.readFilteredConfig() }
        callback.onSuccess(data)
    }
}
