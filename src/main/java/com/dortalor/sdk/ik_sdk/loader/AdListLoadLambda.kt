/*
 * Builds a list of ready ads from the owner's primary pool and falls back to the secondary pool.
 * Each pool is first filled toward limit under its own mutex, and then read under that same mutex.
 */
package com.dortalor.sdk.ik_sdk.loader

import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd

class AdListLoadLambda(
    private val owner: AdLoadManager,
    private val limit: Int,
    private val preferHigh: Boolean
) {
    suspend operator fun invoke(): List<IKSdkBaseLoadedAd> {
        owner.prepareAds(owner.primaryAds, limit, owner.primaryMutex)
        // When preferHigh is set, only primary ads with adPriority above zero are returned. The
        // secondary pool is never used in this case, even if the filtered list is empty.
        if (preferHigh) return owner.getFilteredAds(owner.primaryAds, owner.primaryMutex) { adType ->
            adType.adPriority > 0
        }
        
        val result = owner.getAds(owner.primaryAds, owner.primaryMutex)
        if (result.isNotEmpty()) {
            val adName = owner.adName
            val adType1 = owner.adType
            val size = owner.primaryAds.size
            owner.log("cnvvmmo getListAdReady item 2,$adName,$adType1,$size")
            return owner.getAds(owner.primaryAds, owner.primaryMutex)
        }
        
        owner.prepareAds(owner.secondaryAds, limit, owner.secondaryMutex)
        val collection = owner.getAds(owner.secondaryAds, owner.secondaryMutex)
        return if (collection.isEmpty()) emptyList() else collection
    }
}
