/*
 * Returns the DAO's getSDKRewardInter result, or null when no DAO exists or the read throws.
 */
package com.dortalor.sdk.ik_sdk.repository

import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkRewardInterDto

fun readSdkRewardInter(): IKSdkRewardInterDto? = runCatching {
    AdDataRepository.getDao()?.getSDKRewardInter()
}.getOrElse { null }
