package com.dortalor.sdk.ik_sdk.loader2

import kotlinx.coroutines.CoroutineScope

/** Replaces [AdCacheManager.cacheState] when the fetched state carries a map. */
internal suspend fun fetchCacheState(scope: CoroutineScope) {
    val cached = CacheRepository.instance.fetchIfStale(
        current = AdCacheManager.cacheState,
        fetch = {
            scope.run { }
        },
    )
    // A fetched state whose map is null is ignored, so the previous map stays in use.
    if (cached?.second != null) {
        AdCacheManager.cacheState = cached
    }
}
