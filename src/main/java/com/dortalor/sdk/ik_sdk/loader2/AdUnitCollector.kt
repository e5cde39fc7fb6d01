/*
 * Flattens configured adapters into one entry per ad unit, tagged with its adapter's network and
 * show priority, then sorts the entries.
 */
package com.dortalor.sdk.ik_sdk.loader2

import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto

class AdUnitCollector(
    private val adapters: ArrayList<IKAdapterDto>,
) {
    fun collect(): List<Triple<String, Int, IKAdUnitDto>> {
        val result: MutableList<Triple<String, Int, IKAdUnitDto>> = mutableListOf()

        adapters.forEach { item ->
            item.adData?.forEach { adUnit ->
                val adNetwork = item.adNetwork ?: ""
                // Missing values take defaults, so an adapter with a null network, a null priority
                // and two units yields two triples of ("", 0, unit); adapters with null adData add
                // nothing.
                val showPriority = item.showPriority ?: 0
                result.add(Triple(adNetwork, showPriority, adUnit))
            }
        }

        return result.toList().sortedWith(PurchaseInfoCallback(PreferenceHelper()))
    }
}
