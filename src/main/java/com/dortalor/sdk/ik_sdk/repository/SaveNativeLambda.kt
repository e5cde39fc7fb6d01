package com.dortalor.sdk.ik_sdk.repository

import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkNativeDto

suspend fun saveNative(nativeDto: IKSdkNativeDto): Result<Unit?> {
    // Keep the latest value in memory together with the time it was saved
    runCatching {
        AdCacheHolder.nativeAdsCache = Pair(System.currentTimeMillis(), nativeDto)
    }
    // Delete and insert are separate calls, so a failed insert can leave the table empty.
    runCatching {
        AdDataRepository.dao?.deleteAllSDKNative()
    }
    // A null dao gives success with null.
    return runCatching {
        AdDataRepository.dao?.insertSDKNative(nativeDto)
    }
}
