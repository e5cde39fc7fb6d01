/*
 * Flattens adapters into one row per ad unit, tagged with its network and show priority, then
 * orders all rows with AdUnitRowComparator.
 */
package com.dortalor.sdk.ik_sdk.ads5

import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto

internal class SortAdUnitsByPriority(
    private val adapters: ArrayList<IKAdapterDto>
) {
    /**
     * A null adNetwork becomes an empty string, a null showPriority becomes 0, and null adData
     * adds no rows.
     */
    operator fun invoke(): List<Triple<String, Int, IKAdUnitDto>> =
        adapters.flatMap { dto ->
            dto.adData.orEmpty().map { ad ->
                Triple(dto.adNetwork.orEmpty(), dto.showPriority ?: 0, ad)
            }
        }.sortedWith(AdUnitRowComparator(ExitInterstitialCallback()))
}
