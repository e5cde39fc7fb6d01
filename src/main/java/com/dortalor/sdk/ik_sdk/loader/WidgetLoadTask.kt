/*
 * Picks an ad to show from BaseAd. The main list is prepared at the given priority and searched by
 * adPriority. If that finds nothing, the main list is cleared and the backup list goes through the
 * same steps.
 */
package com.dortalor.sdk.ik_sdk.loader

import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd

internal class WidgetLoadTask(
    private val cache: BaseAd,
    private val priority: Int,
) {
    suspend fun load(): Any? {
        cache.prepareAds(
            cache.adList(),
            priority,
            cache.adListMutex(),
        )

        val loadedAd = cache.selectAd(
            cache.adList(),
            cache.adListMutex(),
        ) { it.adPriority } as IKSdkBaseLoadedAd?

        if (loadedAd != null) {
            cache.log("GF,store p=${loadedAd.adPriority}, currentSize=${cache.adList().size}")
            return loadedAd
        }

        // Clearing under the main list's mutex leaves it empty before the backup list is tried.
        cache.updateAds(
            cache.adList(),
            cache.adListMutex(),
        ) { it.clear() }

        cache.log("GF,no ads to next show")

        // Fall back to the backup list when the main list has nothing to show
        cache.prepareAds(
            cache.backupAdList(),
            priority,
            cache.backupAdListMutex(),
        )

        // Returns null when the backup list also yields nothing.
        return cache.selectAd(
            cache.backupAdList(),
            cache.backupAdListMutex(),
        ) { it.adPriority }
    }
}
