/*
 * Flattens every adapter's ad units into (network name, show priority, ad unit) triples, with a
 * null network becoming an empty string and a null priority 0. Returns them sorted by the nested
 * priority comparators; adapters with null adData add nothing.
 */
package com.dortalor.sdk.ik_sdk.banner2

import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto

class AdUnitSortCoroutine(private val adapters: ArrayList<IKAdapterDto>) {
    suspend fun run(): List<Triple<String, Int, IKAdUnitDto>> {
        val list = arrayListOf<Triple<String, Int, IKAdUnitDto>>()
        adapters.forEach { adapter ->
            adapter.adData?.forEach { adUnit ->
                list.add(Triple(adapter.adNetwork ?: "", adapter.showPriority ?: 0, adUnit))
            }
        }
        return list.sortedWith(TripleSecondDescTieBreakComparator(TripleSecondDescComparator()))
    }
}
