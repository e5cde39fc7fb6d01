/*
 * Reports whether BaseAd can supply an ad. It prepares the main list at the given priority and
 * searches it, turning to the backup list only when that search finds nothing.
 */
package com.dortalor.sdk.ik_sdk.loader

internal class AdKeySelector(
    private val cache: BaseAd,
    private val priority: Int,
    private val preloadBackup: Boolean,
) {
    suspend fun select(): Boolean {
        cache.prepareAds(
            cache.ads,
            priority,
            cache.adsMutex,
        )

        // With preloadBackup, the main list is ranked by adPriority and the backup list is never
        // consulted, even when nothing is found.
        if (preloadBackup) {
            val selected = cache.findBestAd(
                cache.ads,
                cache.adsMutex,
            ) { it.adPriority }
            return selected != null
        }

        val selected = cache.findAd(
            cache.ads,
            cache.adsMutex,
        )

        if (selected != null) {
            return true
        }

        // Nothing ready in the main list, check the backup list
        cache.prepareAds(
            cache.backupAds,
            priority,
            cache.backupAdsMutex,
        )

        // Each list is prepared and searched with its own mutex.
        return cache.findBestAd(
            cache.backupAds,
            cache.backupAdsMutex,
        ) { it.adPriority } != null
    }
}
