package com.dortalor.sdk.ik_sdk.repository

import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkInterDto

suspend fun saveInter(interDto: IKSdkInterDto): Result<Unit?> {
    // Keep the latest value in memory together with the time it was saved
    runCatching {
        AdCacheHolder.interAdsCache = Pair(System.currentTimeMillis(), interDto)
    }
    // Failures here are ignored; the memory cache above is already updated either way.
    runCatching {
        AdDataRepository.dao?.deleteAllSDKInter()
    }
    // The returned result covers only the insert step.
    return runCatching {
        AdDataRepository.dao?.insertSDKInter(interDto)
    }
}
