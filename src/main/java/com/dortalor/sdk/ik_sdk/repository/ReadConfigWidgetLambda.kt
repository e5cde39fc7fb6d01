/*
 * Returns the DAO's getConfigWidget result, or null when no DAO exists or the read throws.
 */
package com.dortalor.sdk.ik_sdk.repository

import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDto

fun readConfigWidget(): IKSdkProdWidgetDto? = runCatching {
    AdDataRepository.getDao()?.getConfigWidget()
}.getOrElse { null }
