/*
 * Returns the DAO's getConfigInter result, or null when no DAO exists or the read throws.
 */
package com.dortalor.sdk.ik_sdk.repository

import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdInterDto

fun readConfigInter(): IKSdkProdInterDto? = runCatching {
    AdDataRepository.getDao()?.getConfigInter()
}.getOrElse { null }
