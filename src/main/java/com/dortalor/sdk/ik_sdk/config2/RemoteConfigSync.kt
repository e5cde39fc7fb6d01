/*
 * Copies each remote config entry into RemoteConfigManager.values under the shared mutex, then
 * caches loadAll() as Gson JSON under remote_config_data.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.google.gson.Gson
import com.dortalor.android.sdk.data.dto.pub.IKRemoteConfigValue
import com.dortalor.sdk.ik_sdk.coroutine.DataCacheStore
import kotlinx.coroutines.sync.withLock

internal class RemoteConfigSync {

    suspend fun sync(): Result<Unit> {
        RemoteConfigManager.mutex.withLock {
            // A failure while copying is dropped; the cache write still runs, and only its own
            // failure is returned.
            runCatching {
                RemoteConfigManager.remoteConfig.value?.all?.forEach { (key, value) ->
                    RemoteConfigManager.values[key] = IKRemoteConfigValue(value)
                }
            }
        }
        return runCatching {
            val json = Gson().toJson(RemoteConfigManager.loadAll())
            DataCacheStore.put("remote_config_data", json)
        }
    }
}
