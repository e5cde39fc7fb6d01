/*
 * Flattens adapters into one entry per child ad unit, tagged with the adapter's network name and
 * show priority. Units are kept only when usable for the widget's ad size, and the result is
 * ordered by AdUnitTieBreakComparator built over TripleSecondDescBaseComparator.
 */
package com.dortalor.sdk.ik_sdk.banner2

import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto

class SortAdUnitsLambda(
    private val units: ArrayList<IKAdapterDto>,
    private val detail: IKSdkProdWidgetDetailDto
) {
    fun sort(): List<Triple<String, Int, IKAdUnitDto>> {
        val list = ArrayList<Triple<String, Int, IKAdUnitDto>>()
        for (unit in this.units) {
            // An adapter with null adData adds no entries.
            val children = unit.adData ?: continue
            for (child in children) {
                // Other networks are kept only without an ad size or with a "normal"/"adaptive" one
                val result =
                        unit.adNetwork == AdNetwork.AD_MOB.value ||
                                unit.adNetwork == AdNetwork.AD_MANAGER.value ||
                                detail.adSize?.let {
                                    it.adType == "normal" || it.adType == "adaptive"
                                } ?: true
                if (result) {
                    // A null network becomes an empty string and a null priority becomes 0, so
                    // unprioritised units sort as priority 0.
                    list.add(Triple(unit.adNetwork.orEmpty(), unit.showPriority ?: 0, child))
                }
            }
        }
        return list.sortedWith(AdUnitTieBreakComparator(TripleSecondDescBaseComparator()))
    }
}
