/*
 * Flattens every ad unit of every adapter into triples of network, show priority and unit, then
 * returns them sorted by a ChainedComparator wrapping PriorityComparator.
 */
package com.dortalor.sdk.ik_sdk.loader2

import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto

internal class SortAdUnitsLambda(private val adapters: ArrayList<IKAdapterDto>) {
    operator fun invoke(): List<Triple<String, Int, IKAdUnitDto>> {
        val allAds = mutableListOf<Triple<String, Int, IKAdUnitDto>>()
        // A null network becomes "" and a null showPriority becomes 0; adapters with null adData
        // add nothing, and an adapter with two units adds two triples that share its network and
        // priority.
        adapters.forEach { adapter ->
            adapter.adData?.forEach { adUnit ->
                allAds.add(
                    Triple(
                        adapter.adNetwork ?: "",
                        adapter.showPriority ?: 0,
                        adUnit
                    )
                )
            }
        }
        return allAds.sortedWith(ChainedComparator(PriorityComparator()))
    }
}
