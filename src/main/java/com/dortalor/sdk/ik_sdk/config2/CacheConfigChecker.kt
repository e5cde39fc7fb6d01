/*
 * Decides whether cached ad config has gone stale and, if so, starts a fresh remote config fetch.
 * It reads the cached DTO and its save time from preferences off the main thread, then compares
 * their age against the DTO's cache window. A stale result re-arms the manager and attaches a
 * one-shot listener before refreshing.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.google.gson.Gson
import com.dortalor.android.sdk.data.dto.sdk.data.CacheConfigDto
import com.dortalor.sdk.ik_sdk.coroutine.PrefValueLoader
import com.dortalor.sdk.ik_sdk.coroutine.ReadCacheLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CacheConfigChecker(private val scope: CoroutineScope) {

    suspend fun check() {
        runCatching {
            val now = System.currentTimeMillis()
            // Checks at most once per minute
            if (now - RemoteConfigManager.lastFetchTime < 60_000L) return

            // A malformed or missing cached JSON becomes null here instead of failing, which
            // leaves `expired` false so no fetch happens.
            val cacheDto: CacheConfigDto? = try {
                Gson().fromJson(
                    withContext(Dispatchers.IO) {
                        PrefValueLoader("cache_ads_dto", null)
                    },
                    CacheConfigDto::class.java,
                )
            } catch (_: Exception) {
                null
            }

            val lastSaved = withContext(Dispatchers.IO) {
                // The -1 default makes the age roughly equal to `now`, so a DTO with no saved time
                // is treated as expired. For example, a cacheTime of 300 gives a 300000 ms window,
                // and a save made 400000 ms ago is stale.
                ReadCacheLong("cache_ads_time", -1L)
            }
            // Cache time is in seconds; a forced update always refetches
            val expired = cacheDto != null && (cacheDto.forgeUpdate || now - lastSaved > cacheDto.cacheTime * 1_000)
            if (cacheDto != null && expired) {
                RemoteConfigManager.isFetching = false
                // Stamping the time before refreshing makes any check in the next minute return
                // early, even while this fetch is still running.
                RemoteConfigManager.lastFetchTime = System.currentTimeMillis()
                // The listener is attached before refresh so the completion is not missed.
                RemoteConfigManager.firebaseManager.addListener(RemoteConfigFetchListener())
                RemoteConfigManager.firebaseManager.refresh()
            }
        }
    }
}
