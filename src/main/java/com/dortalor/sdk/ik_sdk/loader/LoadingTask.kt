package com.dortalor.sdk.ik_sdk.loader

import kotlinx.coroutines.sync.Mutex

internal class LoadingTask(
    private val cache: BaseAd,
) {
    /**
     * Delegates to findBestAd, ranking entries with the given selector.
     */
    suspend fun load(
        ads: ArrayList<Any>,
        mutex: Mutex,
        selector: (Any) -> Int,
    ) = cache.findBestAd(ads, mutex, selector)
}
