/*
 * Reads cache_config from RemoteConfigManager.remoteConfig and, when it is not blank, passes it
 * and the current time to OtherConfigSaver and CacheTimeWriter on the IO dispatcher, so any
 * exception becomes a failed Result.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.coroutine.CacheTimeWriter
import com.dortalor.sdk.ik_sdk.coroutine.OtherConfigSaver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object FragmentPhraseTranslationLanguageNewBinding {
    @JvmStatic
    suspend fun execute(): Result<Unit> =
        runCatching {
            // A null remoteConfig value and an all-whitespace string such as "  " both end as
            // null, which skips both calls.
            val str =
                (RemoteConfigManager.remoteConfig.value?.getString("cache_config") ?: "")
                    .ifBlank {
                        null
                    }
            // A blank remote value caches nothing, not even the time
            if (str != null) {
                withContext(Dispatchers.IO) { OtherConfigSaver("cache_ads_dto", str) }
                withContext(Dispatchers.IO) { CacheTimeWriter("cache_ads_time", System.currentTimeMillis()) }
            }
        }
}
