package com.dortalor.sdk.ik_sdk.loader

import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd

/**
 * Fills `readyAdList` for [priority], then returns true if it holds at least [minCount]
 * ads with priority >= 0.
 */
internal class HasEnoughAdsCoroutine(
    private val loader: AdLoadManager,
    private val priority: Int,
    private val minCount: Int,
) {

    suspend operator fun invoke(): Boolean {
        val list = loader.readyAdList
        val mutex = loader.readyMutex
        loader.fillAds(list, priority, mutex)
        val filtered = loader.filterAds(list, mutex) { it.adPriority >= 0 }
        // A `minCount` of zero or less still requires one ad, so an empty list always gives false.
        val required = if (minCount <= 0) 1 else minCount
        return filtered.size >= required
    }

    internal companion object {
        /**
         * Same test as the filter in `invoke`.
         */
        fun hasPriority(ad: IKSdkBaseLoadedAd): Boolean = ad.adPriority >= 0
    }
}
