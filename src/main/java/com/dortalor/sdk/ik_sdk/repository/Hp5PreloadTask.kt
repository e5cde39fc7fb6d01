/*
 * Replaces the stored hp5 configuration together with its timestamped copy in memory.
 */
package com.dortalor.sdk.ik_sdk.repository

import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkHp5Dto

/**
 * Keeps the H5 screens' configuration: in memory with the time it was saved, then in place of the
 * stored row. Only the insert's outcome is returned.
 */
suspend fun AdDataRepository.preloadNativeHp5(config: IKSdkHp5Dto): Result<Unit?> {
    runCatching {
        AdCacheHolder.hp5Cache = Pair(System.currentTimeMillis(), config)
    }
    // Failures of the memory write and of the delete are swallowed, and deleting first leaves only
    // the new row. With no DAO, the result is success(null).
    runCatching { getDao()?.deleteAllSDKConfigHp5() }
    return runCatching { getDao()?.insertConfigHp5(config) }
}
