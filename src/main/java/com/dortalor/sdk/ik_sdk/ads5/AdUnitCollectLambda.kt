/*
 * Flattens the ad units of every adapter into (network, show priority, unit) triples and returns
 * them ordered by ShowPriorityComparator.
 */
package com.dortalor.sdk.ik_sdk.ads5

import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto

internal class AdUnitCollectLambda(
    private val adUnits: ArrayList<IKAdapterDto>
) {
    suspend operator fun invoke(): List<Triple<String, Int, IKAdUnitDto>> {
        val allAdUnits = mutableListOf<Triple<String, Int, IKAdUnitDto>>()
        // Adapters whose adData is null add nothing, a null network becomes an empty string and a
        // null priority becomes 0, so every triple is non-null.
        adUnits.forEach { adapter ->
            adapter.adData?.let { adUnits ->
                adUnits.forEach { adUnit ->
                    allAdUnits.add(
                        Triple(
                            adapter.adNetwork ?: "",
                            adapter.showPriority ?: 0,
                            adUnit
                        )
                    )
                }
            }
        }
        // compareBy with the identity selector hands each whole triple to ShowPriorityComparator,
        // and sortedWith returns a new list.
        val sortedAdUnits = allAdUnits.sortedWith(
            compareBy(ShowPriorityComparator()) { it }
        )
        
        return sortedAdUnits
    }
}
