/*
 * Checks whether enough ads at or above a priority are held, after first passing the manager's d,
 * the cache size and e to a.
 */
package com.dortalor.sdk.ik_sdk.loader

import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd

class HasEnoughAdsCheck(
    private val manager: AdLoadManager,
    private val cacheSize: Int,
    private val minCount: Int,
    private val minPriority: Int,
) {
    suspend fun run(): Boolean {
        manager.a(manager.d, cacheSize, manager.e)
        // A minCount of zero or less is treated as one. With minCount 3, two qualifying ads give
        // false.
        return manager.a(manager.d, manager.e) { hasPriorityAtLeast(minPriority, it) }
            .let { it.size >= if (minCount > 0) minCount else 1 }
    }

    companion object {
        fun hasPriorityAtLeast(i: Int, it: IKSdkBaseLoadedAd): Boolean {
            return it.adPriority >= i
        }
    }
}
