/*
 * Returns the first ad unit in the adapter's adData, or null when adData is null or empty.
 */
package com.dortalor.sdk.ik_sdk.loader

import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto

internal class DismissLogTask(
    private val dto: IKAdapterDto,
) {
    suspend fun firstAdUnit(): IKAdUnitDto? {
        return dto.adData?.firstOrNull()
    }
}
