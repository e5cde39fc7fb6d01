/*
 * Caches the NCL config in memory stamped with the current millis, then replaces the stored NCL
 * rows with it.
 */
package com.dortalor.sdk.ik_sdk.repository

import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkCustomNCLDto

suspend fun AdDataRepository.saveCustomNclConfig(config: IKSdkCustomNCLDto): Result<Unit?> {
    runCatching {
        // The cache is set first, so it holds the new config even if the database write fails.
        AdCacheHolder.customNclCache = System.currentTimeMillis() to config
    }
    // Errors here are dropped, so the insert still runs.
    runCatching { AdDataRepository.getDao()?.deleteAllSDKConfigNCL() }
    // Only the insert's result reaches the caller.
    return runCatching { AdDataRepository.getDao()?.insertConfigNCL(config) }
}
