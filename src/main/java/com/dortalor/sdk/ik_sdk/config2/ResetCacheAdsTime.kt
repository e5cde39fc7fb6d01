/*
 * Writes -1L under the cache_ads_time key through CacheTimeWriter, on the IO dispatcher.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.coroutine.CacheTimeWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object ResetCacheAdsTime {
    suspend fun reset() {
        withContext(Dispatchers.IO) { CacheTimeWriter("cache_ads_time", -1L) }
    }
}
