/*
 * Suspends on AdDataRepository for a screen's widget settings and returns its result as is, null
 * included.
 */
package com.dortalor.sdk.ik_sdk.repository

import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto

/** The banner/native configuration of the screens, as the MAX banner adapter reads it. */
object ProdWidgetRepository {
    suspend fun getWidgetDetail(screen: String): IKSdkProdWidgetDetailDto? = AdDataRepository.getProdWidgetDetail(screen)
}
