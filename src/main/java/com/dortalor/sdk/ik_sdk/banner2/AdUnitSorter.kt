/*
 * Turns the adapter list into one ordered list of ad units, each tagged with its adapter's network
 * name and show priority, using a composed comparator for the order.
 */
package com.dortalor.sdk.ik_sdk.banner2

import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto

class AdUnitSorter(
    private val adapters: ArrayList<IKAdapterDto>
) {
    // Flattens every adapter's ad units into (network, priority, unit) triples and sorts them.
    suspend fun sort(): List<Triple<String, Int, IKAdUnitDto>> {
        val sorted = mutableListOf<Triple<String, Int, IKAdUnitDto>>()
        for (adapter in adapters) {
            // An adapter with null adData adds nothing, and a missing network or priority becomes
            // "" or 0.
            adapter.adData?.forEach {
                sorted.add(
                    Triple(
                        adapter.adNetwork ?: "",
                        adapter.showPriority ?: 0,
                        it
                    )
                )
            }
        }
        val finalList = sorted.sortedWith(
            TripleSecondDescFallbackTieBreakComparator(
                TripleSecondDescFallbackComparator()
            )
        )
        return finalList
    }
}
