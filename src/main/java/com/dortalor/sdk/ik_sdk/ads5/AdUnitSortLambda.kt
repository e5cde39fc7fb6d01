/*
 * Builds the same (network, show priority, unit) triples as the collecting variant, but drops
 * units of networks other than AdMob and Ad Manager when the widget's ad size is set to a type
 * other than "normal" or "adaptive". It then orders the triples with AdUnitPriorityComparator
 * instead of ShowPriorityComparator.
 */
package com.dortalor.sdk.ik_sdk.ads5

import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto

internal class AdUnitSortLambda(
    private val adUnits: ArrayList<IKAdapterDto>,
    private val widgetDetail: IKSdkProdWidgetDetailDto
) {
    suspend operator fun invoke(): List<Triple<String, Int, IKAdUnitDto>> {
        val allAdUnits = mutableListOf<Triple<String, Int, IKAdUnitDto>>()

        for (adapter in adUnits) {
            // A null adData skips the adapter, and the safe call keeps the forEach from running.
            adapter.adData?.forEach { adUnit ->
                // Units of other networks are only kept for a missing, normal or adaptive ad size
                if ((adapter.adNetwork != AdNetwork.AD_MOB.value &&
                            adapter.adNetwork != AdNetwork.AD_MANAGER.value) &&
                    (widgetDetail.adSize != null && widgetDetail.adSize?.adType != "normal" && widgetDetail.adSize?.adType != "adaptive")
                ) {
                    // The labelled return only skips this unit, like a continue, so later units
                    // and adapters are still checked; for example, an AdMob unit is always kept,
                    // whatever the ad size.
                    return@forEach
                }
                allAdUnits.add(Triple(adapter.adNetwork ?: "", adapter.showPriority ?: 0, adUnit))
            }
        }
        // The comparator receives the whole triple through the identity selector.
        val sortedAdUnits = allAdUnits.sortedWith(
            compareBy(AdUnitPriorityComparator()) { it }
        )
        
        return sortedAdUnits
    }
}
