/*
 * Keeps the highest-priority loaded ad in AdCacheManager when caching is enabled, destroying a
 * replaced ad unless it is on screen.
 */
package com.dortalor.sdk.ik_sdk.loader2

import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd

class SelectBestAdLambda
    (private val ad: IKSdkBaseLoadedAd?) {
    suspend operator fun invoke() {
        val cache = AdCacheManager.loadCacheMap()
        if (cache == null) return
        if (cache["enable"] != true) return
        val current = ad ?: return
        val cached = AdCacheManager.cachedAd
        if (cached == null) { AdCacheManager.cacheAd(current); return }
        // The comparison is strict: a cached ad of priority 2 loses to a new ad of priority 3 but
        // is kept against another 2.
        if (current.adPriority > cached.adPriority) {
            if (!cached.isDisplayAdView()) cached.destroyAd()
            AdCacheManager.cacheAd(current)
        }
    }
}
