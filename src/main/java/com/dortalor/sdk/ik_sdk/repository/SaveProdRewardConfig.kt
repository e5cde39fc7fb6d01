/*
 * Caches the reward config in memory stamped with the current millis, then replaces the stored
 * reward rows with it.
 */
package com.dortalor.sdk.ik_sdk.repository

import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdRewardDto

suspend fun AdDataRepository.saveProdRewardConfig(config: IKSdkProdRewardDto): Result<Unit?> {
    runCatching {
        // The cache is set first, so it keeps the new config even if the database write fails.
        AdCacheHolder.configRewardCache = System.currentTimeMillis() to config
    }
    // Errors here are dropped, so the insert still runs.
    runCatching { AdDataRepository.getDao()?.deleteAllSDKConfigReward() }
    // Only the insert's result reaches the caller.
    return runCatching { AdDataRepository.getDao()?.insertConfigReward(config) }
}
