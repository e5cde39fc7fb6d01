package com.dortalor.sdk.ik_sdk.repository

import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkFirstAdDto

suspend fun saveFirstAd(firstAdDto: IKSdkFirstAdDto): Result<Unit?> {
    // Keep the latest value in memory together with the time it was saved
    runCatching {
        AdCacheHolder.firstAd = Pair(System.currentTimeMillis(), firstAdDto)
    }
    // Old rows are cleared first; a failed delete is swallowed and the insert still proceeds.
    runCatching {
        AdDataRepository.dao?.deleteAllSDKFirstAd()
    }
    // A null dao yields success with null.
    return runCatching {
        AdDataRepository.dao?.insertSDKFirstAd(firstAdDto)
    }
}
