package com.dortalor.sdk.ik_sdk.repository

import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkBackupAdDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkFirstAdDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds the timestamped in-memory cache entries of the SDK data.
 */
object AdCacheHolder {
    var timedCacheB: Pair<Long, Any?> = Pair(0L, null)
    var timedCacheC: Pair<Long, Any?> = Pair(0L, null)
    var timedCacheD: Pair<Long, Any?> = Pair(0L, null)
    var timedCacheE: Pair<Long, Any?> = Pair(0L, null)
    var firstAd: Pair<Long, IKSdkFirstAdDto?> = Pair(0L, null)
    var timedCacheG: Pair<Long, Any?> = Pair(0L, null)
    var timedCacheH: Pair<Long, Any?> = Pair(0L, null)
    var timedCacheI: Pair<Long, Any?> = Pair(0L, null)
    var timedCacheJ: Pair<Long, Any?> = Pair(0L, null)
    var timedCacheK: Pair<Long, Any?> = Pair(0L, null)
    var timedCacheL: Pair<Long, Any?> = Pair(0L, null)
    var timedCacheM: Pair<Long, Any?> = Pair(0L, null)
    var timedCacheN: Pair<Long, Any?> = Pair(0L, null)
    var timedCacheO: Pair<Long, Any?> = Pair(0L, null)
    var timedCacheP: Pair<Long, Any?> = Pair(0L, null)
    var timedCacheQ: Pair<Long, Any?> = Pair(0L, null)
    var backupAd: Pair<Long, IKSdkBackupAdDto?> = Pair(0L, null)
    var timedCacheS: Pair<Long, Any?> = Pair(0L, null)

    // ── Generic Stale-While-Revalidate helper ─────────────────────────────

    /**
     * If the cache entry at [holder] is younger than [CACHE_TTL_MS] and holds a value, returns
     * null (the cached value is still valid). Otherwise [block] is executed on
     * [Dispatchers.Default] to fetch a fresh value, which is returned together with the current
     * time.
     */
    suspend fun <T> fetchIfStale(
        holder: Pair<Long, T?>,
        block: suspend () -> T,
    ): Pair<Long, T>? {
        // Taken before the fetch, so the new entry's age counts from when fetching began.
        val now = System.currentTimeMillis()
        // An entry stamped 0 is always stale (any now exceeds 300_000), and a null value forces a
        // fetch at any age.
        if ((now - holder.first) < CACHE_TTL_MS && holder.second != null) return null
        val fresh = withContext(Dispatchers.Default) { block() }
        // The holder is not updated here; the caller must store this pair or every call refetches.
        return Pair(now, fresh)
    }

    /** Time-to-live for in-memory cache entries: 5 minutes. */
    const val CACHE_TTL_MS = 5 * 60 * 1_000L
}
