package com.dortalor.sdk.ik_sdk.config2

import com.google.gson.Gson
import com.dortalor.sdk.ik_sdk.config.AdConfigCache
import com.dortalor.sdk.ik_sdk.coroutine.OtherConfigSaver
import java.lang.reflect.Type

/**
 * Firebase Remote Config variant of the other config loader.
 */
internal class FirebaseOtherConfigLoader {

    /**
     * Reads `other_config_data` from the remote config, updates [AdConfigCache.configMap] and
     * saves the raw value. The outer result holds read failures; the inner one holds parse and
     * save failures.
     */
    suspend fun load(): Result<Result<Unit>> = runCatching {
        val remoteConfig = RemoteConfigManager.remoteConfig.value
        val otherConfigData = remoteConfig?.getString("other_config_data") ?: ""
        // Parse and save errors land in this inner result, so the outer result reports only read
        // failures.
        runCatching {
            val newMap: HashMap<Any?, Any?>? =
                Gson().fromJson(otherConfigData, HashMap::class.java as Type)
            if (newMap != null) {
                val newInter = AdConfigCache.interstitialConfig
                // An empty map keeps the previous configMap.
                if (newMap.isNotEmpty()) { AdConfigCache.configMap = newMap }
            }
            // The raw string is saved even when nothing was applied, for example "" or `{}`.
            OtherConfigSaver("other_config_data", otherConfigData)
        }
    }
}
