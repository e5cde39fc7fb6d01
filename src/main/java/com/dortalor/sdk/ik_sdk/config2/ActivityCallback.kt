/*
 * Takes cache_config from the given default JSON. When it is not blank, it passes the string and
 * the current time in milliseconds to OtherConfigSaver and CacheTimeWriter on the IO dispatcher,
 * and any exception becomes a failed Result.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.coroutine.CacheTimeWriter
import com.dortalor.sdk.ik_sdk.coroutine.OtherConfigSaver
import com.dortalor.sdk.ik_sdk.startup.ConditionEvaluator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class ActivityCallback(
    private val defaultConfig: JSONObject?,
) {
    suspend fun execute(): Result<Unit> =
        runCatching {
            val jSONObject = defaultConfig
            // A null config gives an empty string, but a config without the key makes getString
            // throw, so execute returns a failure.
            val optString = jSONObject?.getString("cache_config") ?: ""
            RemoteConfigManager.log(
                "getDefaultXml",
                {
                    "getCache=${ConditionEvaluator.toFillState(optString.isNotEmpty())}"
                },
            )
            // A blank default value caches nothing, not even the time
            if (optString.isNotBlank()) {
                withContext(Dispatchers.IO) { OtherConfigSaver("cache_ads_dto", optString) }
                // This runs only after the first call returns, so if that call throws, no time is
                // passed on.
                withContext(Dispatchers.IO) { CacheTimeWriter("cache_ads_time", System.currentTimeMillis()) }
            }
        }
}
