package com.dortalor.sdk.ik_sdk.repository

import com.dortalor.android.sdk.data.dto.sdk.data.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds the timestamped in-memory cache entries of the SDK data.
 */
object AdCacheHolder {
    var hp5Cache: Pair<Long, IKSdkHp5Dto?> = Pair(0L, null)
    var openAdsCache: Pair<Long, IKSdkOpenDto?> = Pair(0L, null)
    var rewardCache: Pair<Long, IKSdkRewardDto?> = Pair(0L, null)
    var configRewardCache: Pair<Long, IKSdkProdRewardDto?> = Pair(0L, null)
    var firstAd: Pair<Long, IKSdkFirstAdDto?> = Pair(0L, null)
    var configWidgetCache: Pair<Long, IKSdkProdWidgetDto?> = Pair(0L, null)
    var configInterCache: Pair<Long, IKSdkProdInterDto?> = Pair(0L, null)
    var configOpenCache: Pair<Long, IKSdkProdOpenDto?> = Pair(0L, null)
    var customNclCache: Pair<Long, IKSdkCustomNCLDto?> = Pair(0L, null)
    var interAdsCache: Pair<Long, IKSdkInterDto?> = Pair(0L, null)
    var rewardInterCache: Pair<Long, IKSdkRewardInterDto?> = Pair(0L, null)
    var nativeAdsCache: Pair<Long, IKSdkNativeDto?> = Pair(0L, null)
    var nativeFullCache: Pair<Long, IKSdkNativeFullScreenDto?> = Pair(0L, null)
    var bannerCache: Pair<Long, IKSdkBannerDto?> = Pair(0L, null)
    var bannerCollapseCache: Pair<Long, IKSdkBannerCollapseDto?> = Pair(0L, null)
    var bannerInlineCache: Pair<Long, IKSdkBannerInlineDto?> = Pair(0L, null)
    var backupAd: Pair<Long, IKSdkBackupAdDto?> = Pair(0L, null)
    var bannerCollapseCustomCache: Pair<Long, IKSdkBannerCollapseCustomDto?> = Pair(0L, null)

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
