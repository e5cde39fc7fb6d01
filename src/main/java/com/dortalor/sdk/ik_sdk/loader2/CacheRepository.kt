/*
 * Fetches the cross-format cache state through AdCacheHolder and narrows it to a flag map, giving
 * null when there is nothing usable.
 */
package com.dortalor.sdk.ik_sdk.loader2

import com.dortalor.sdk.ik_sdk.repository.AdCacheHolder

/**
 * The timed cache of the cross-format ad cache's state (which formats may hand a cached ad to
 * another): refetched through [fetchIfStale] once [AdCacheHolder.CACHE_TTL_MS] has passed. A fetch
 * that yields no state map keeps the old state (the cross-format cache stays off).
 */
internal object CacheRepository {
    val instance get() = this

    @Suppress("UNCHECKED_CAST")
    suspend fun fetchIfStale(
        current: Pair<Long, HashMap<String, Boolean>?>,
        fetch: suspend () -> Any?,
    ): Pair<Long, HashMap<String, Boolean>?>? {
        val fresh = AdCacheHolder.fetchIfStale(current) { fetch() } ?: return null
        // The cast checks only that the value is a HashMap. Erasure leaves keys and values
        // unchecked, so wrong element types show up later, where they are used.
        val map = fresh.second as? HashMap<String, Boolean> ?: return null
        return Pair(fresh.first, map)
    }
}
