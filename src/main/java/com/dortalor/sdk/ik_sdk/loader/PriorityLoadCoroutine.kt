package com.dortalor.sdk.ik_sdk.loader

import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd

/**
 * Fills `adList` for [priority], then returns true when an ad with priority [mode] is found in it.
 */
internal class PriorityLoadCoroutine(
    private val loader: AdLoadManager,
    private val priority: Int,
    private val mode: Int,
) {

    /**
     * Fills the list under the mutex before searching it, so the search sees ads added for this
     * priority.
     */
    suspend operator fun invoke(): Boolean {
        val list = loader.adList
        val mutex = loader.adMutex
        loader.fillAds(list, priority, mutex)
        return loader.fetchAds(list, mutex) { matchesPriority(mode, it) } != null
    }

    internal companion object {
        /**
         * Matches on exact equality, unlike the `>= 0` check in HasEnoughAdsCoroutine.
         */
        fun matchesPriority(priority: Int, ad: IKSdkBaseLoadedAd): Boolean =
            ad.adPriority == priority
    }
}
