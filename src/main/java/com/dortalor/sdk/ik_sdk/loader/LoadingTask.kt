/*
 * Forwards a list, the mutex that guards it and a ranking selector to BaseAd.findBestAd, and
 * returns that result unchanged.
 */
package com.dortalor.sdk.ik_sdk.loader

import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import kotlinx.coroutines.sync.Mutex

internal class LoadingTask(
    private val cache: BaseAd,
) {
    suspend fun load(
        ads: ArrayList<IKSdkBaseLoadedAd>,
        mutex: Mutex,
        selector: (IKSdkBaseLoadedAd) -> Int,
    ) = cache.findBestAd(ads, mutex, selector)
}
