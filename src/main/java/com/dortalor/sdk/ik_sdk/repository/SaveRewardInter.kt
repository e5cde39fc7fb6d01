package com.dortalor.sdk.ik_sdk.repository

import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkRewardInterDto

// Each step runs even if the one before it failed; only the insert's outcome is returned.
suspend fun saveRewardInter(interDto: IKSdkRewardInterDto) = runCatching {
    // The cache is updated first with the current time, so it keeps the new value even if the
    // database write fails.
    AdCacheHolder.rewardInterCache = System.currentTimeMillis() to interDto
}.runCatching {
    AdDataRepository.getDao()?.deleteAllSDKRewardInter()
}.runCatching {
    AdDataRepository.getDao()?.insertSDKRewardInter(interDto)
}
