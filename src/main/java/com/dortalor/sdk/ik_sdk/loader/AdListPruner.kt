/*
 * Prunes a shared list of loaded ads under a caller-supplied mutex and then sorts it. Which ads
 * get dropped depends on cacheSize, and both the removal and the sort run through the manager with
 * the same mutex.
 */
package com.dortalor.sdk.ik_sdk.loader

import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import kotlinx.coroutines.sync.Mutex
import java.util.Date

class AdListPruner(
    private val cacheSize: Int,
    private val manager: AdLoadManager,
    private val ads: ArrayList<IKSdkBaseLoadedAd>,
    private val mutex: Mutex
) {
    // Removes stale or empty ads (failures while removing are ignored), then sorts what is left.
    suspend fun run(): Any? {
        // A positive cacheSize turns on age-based expiry. Zero or a negative value drops only
        // empty or flagged ads.
        if (cacheSize > 0) {
            val it = manager.a(ads, mutex) { ad -> isAdExpired(manager, cacheSize, ad) }
            // A failure in the removal call is caught and discarded, so sorting still happens.
            runCatching {
                if (it.isNotEmpty())
                    manager.a(ads, it.toSet(), mutex)
            }
        } else {
            val it2 = manager.a(ads, mutex) { ad -> isAdEmptyOrRemoved(ad) }
            runCatching {
                if (it2.isNotEmpty())
                    manager.a(ads, it2.toSet(), mutex)
            }
        }
        // The sort runs last, so it only sees what survived pruning.
        return manager.c(ads, mutex) { list -> sortAds(list) }
    }

    companion object {
        fun isAdEmptyOrRemoved(it: IKSdkBaseLoadedAd): Boolean {
            return it.loadedAd == null || it.isRemove
        }

        fun isAdExpired(manager: AdLoadManager, cacheSize: Int, it: IKSdkBaseLoadedAd): Boolean {
            // cacheSize counts hours. With cacheSize 2 the limit is 2 * 3600000 = 7,200,000 ms, so
            // an ad loaded three hours ago counts as expired. The Long literal keeps the product
            // from overflowing Int.
            if (it.loadedAd == null || it.isRemove || Date().getTime() - it.lastTimeLoaded >= cacheSize * 3600000L) {
                return true
            }
            return false
        }

        /**
         * Lists with fewer than two entries are left alone. Any exception the comparator throws is
         * caught and returned as a failed Result instead of propagating.
         */
        fun sortAds(list: MutableList<IKSdkBaseLoadedAd>) = runCatching {
            if (list.size > 1) {
                list.sortWith(
                    IkLoadedAdComparatorLambda()
                )
            }
        }
    }
}
