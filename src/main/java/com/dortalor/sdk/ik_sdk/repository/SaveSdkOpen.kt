package com.dortalor.sdk.ik_sdk.repository

import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkOpenDto

// Each step runs even if the one before it failed; only the insert's outcome is returned.
suspend fun saveSdkOpen(openDto: IKSdkOpenDto) = runCatching {
    // The cache is updated first, so it holds the new value even if the database write fails.
    AdCacheHolder.openAdsCache = System.currentTimeMillis() to openDto
}.runCatching {
    AdDataRepository.getDao()?.deleteAllSDKOpen()
}.runCatching {
    AdDataRepository.getDao()?.insertSDKOpen(openDto)
}
