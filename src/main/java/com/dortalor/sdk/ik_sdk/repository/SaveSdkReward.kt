package com.dortalor.sdk.ik_sdk.repository

import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkRewardDto
import kotlinx.coroutines.CoroutineScope

object SaveSdkReward {
    // Each step runs even if the one before it failed; only the insert's outcome is returned.
    suspend operator fun CoroutineScope.invoke(reward: IKSdkRewardDto) = runCatching {
        // The cache is updated first, so it holds the new value even if the database write fails.
        AdCacheHolder.rewardCache = System.currentTimeMillis() to reward
    }.runCatching {
        AdDataRepository.getDao()?.deleteAllSDKReward()
    }.runCatching {
        AdDataRepository.getDao()?.insertSDKReward(reward)
    }
}
