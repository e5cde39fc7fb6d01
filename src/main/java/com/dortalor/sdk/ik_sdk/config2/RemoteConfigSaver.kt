/*
 * Copies every current remote config value into the map returned by loadAll, wrapping each in
 * IKRemoteConfigValue, then stores that map as Gson JSON under remote_config_data in
 * DataCacheStore.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.google.gson.Gson
import com.dortalor.android.sdk.data.dto.pub.IKRemoteConfigValue
import com.dortalor.sdk.ik_sdk.coroutine.DataCacheStore

internal class RemoteConfigSaver {

    suspend fun save(): Result<Unit> {

        runCatching {
            RemoteConfigManager.remoteConfig.value
                ?.all
                ?.forEach { (key, value) ->

                    RemoteConfigManager.loadAll()[key] =
                        IKRemoteConfigValue(value)
                }
        }

        // The returned Result covers only serialization and storage; errors while copying are not
        // part of it.
        return runCatching {

            val json = Gson().toJson(
                RemoteConfigManager.loadAll()
            )

            DataCacheStore.put("remote_config_data", json)
        }
    }
}
