/*
 * Caches the widget config in memory stamped with the current millis, then replaces the stored
 * widget rows with it.
 */
package com.dortalor.sdk.ik_sdk.repository

import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDto

suspend fun AdDataRepository.saveProdWidgetConfig(config: IKSdkProdWidgetDto): Result<Unit?> {
    runCatching { 
        // The cache is set first, so it keeps the new config even if the database write fails.
        AdCacheHolder.configWidgetCache = System.currentTimeMillis() to config 
    }
    // Errors here are dropped, so the insert still runs.
    runCatching { AdDataRepository.getDao()?.deleteAllSDKConfigWidget() }
    // Only the insert's result reaches the caller.
    return runCatching { AdDataRepository.getDao()?.insertConfigWidget(config) }
}
