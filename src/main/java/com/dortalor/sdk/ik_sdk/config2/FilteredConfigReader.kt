/*
 * Returns a new HashMap of all loaded remote config entries except keys in ExcludedConfigKeys;
 * changing it leaves the loaded map untouched.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.startup.ExcludedConfigKeys
import java.util.HashMap

internal class FilteredConfigReader {

    suspend fun read(): HashMap<String, Any?> {

        val raw = RemoteConfigManager.loadAll()

        val filtered =
            raw.filter {
                it.key !in ExcludedConfigKeys.keys
            }.toMap()

        return HashMap(filtered)
    }
}
