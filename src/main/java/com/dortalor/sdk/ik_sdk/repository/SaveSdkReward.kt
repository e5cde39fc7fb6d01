package com.dortalor.sdk.ik_sdk.repository

import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkRewardDto

// Each step runs even if the one before it failed; only the insert's outcome is returned.
suspend fun saveSdkReward(reward: IKSdkRewardDto) = runCatching {
    // The cache is updated first, so it holds the new value even if the database write fails.
    AdCacheHolder.rewardCache = System.currentTimeMillis() to reward
}.runCatching {
    AdDataRepository.getDao()?.deleteAllSDKReward()
}.runCatching {
    AdDataRepository.getDao()?.insertSDKReward(reward)
}
