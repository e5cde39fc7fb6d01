/*
 * Caches the open config in memory stamped with the current millis, then replaces the stored open
 * rows with it.
 */
package com.dortalor.sdk.ik_sdk.repository

import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdOpenDto

suspend fun AdDataRepository.saveProdOpenConfig(config: IKSdkProdOpenDto): Result<Unit?> {
    runCatching { 
        // The cache is set first, so it keeps the new config even if the database write fails.
        AdCacheHolder.configOpenCache = System.currentTimeMillis() to config 
    }
    // Errors here are dropped, so the insert still runs.
    runCatching { AdDataRepository.getDao()?.deleteAllSDKConfigOpen() }
    // Only the insert's result reaches the caller.
    return runCatching { AdDataRepository.getDao()?.insertConfigOpen(config) }
}
