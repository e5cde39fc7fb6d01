/*
 * Picks the single ad unit an adapter should load, making one pass over its units to find the
 * largest adPriority.
 */
package com.dortalor.sdk.ik_sdk.loader

import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto

internal class HighestPriorityFinder(private val adapter: IKAdapterDto) {
    fun find(): IKAdUnitDto? {
        // Units labelled "preload" take precedence: given A (preload, priority 1) and B (priority
        // 5), A is returned. The whole list is searched only when no unit has that label.
        val preloads = adapter.adData?.filter { it.label == "preload" }
        return if (!preloads.isNullOrEmpty()) highest(preloads) else adapter.adData?.let { highest(it) }
    }
    private fun highest(list: List<IKAdUnitDto>): IKAdUnitDto? {
        if (list.isEmpty()) return null
        // The first unit wins ties; a missing priority counts as 0
        var result: IKAdUnitDto = list[0]
        var hp = result.adPriority ?: 0
        for (item in list) {
            val p = item.adPriority ?: 0
            if (hp < p) {
                hp = p
                result = item
            }
        }
        return result
    }
}
