/*
 * Caches the given IKSdkBannerDto with the current time in AdCacheHolder, then deletes the stored
 * rows and inserts it; only the insert's Result is returned.
 */
package com.dortalor.sdk.ik_sdk.repository

import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkBannerDto

suspend fun bannerSaveLambda(it: IKSdkBannerDto): Result<Unit?> {
    Result.runCatching {
        val pair = Pair(System.currentTimeMillis(), it)
        AdCacheHolder.bannerCache = pair
    }
    Result.runCatching {
        AdDataRepository.getDao()?.deleteAllSDKBanner()
    }
    return Result.runCatching {
        AdDataRepository.getDao()?.insertSDKBanner(it)
    }
}
