/*
 * Stores the given IKSdkBannerCollapseCustomDto by caching it with the current time in
 * AdCacheHolder, deleting the stored rows, then inserting it; cache and delete failures are
 * swallowed, and only the insert's Result is returned.
 */
package com.dortalor.sdk.ik_sdk.repository

import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkBannerCollapseCustomDto

suspend fun bannerCollapseCustomSaveLambda(it: IKSdkBannerCollapseCustomDto): Result<Unit?> {
    Result.runCatching {
        val pair = Pair(System.currentTimeMillis(), it)
        AdCacheHolder.bannerCollapseCustomCache = pair
    }
    Result.runCatching {
        AdDataRepository.getDao()?.deleteAllSDKBannerCollapseCustom()
    }
    return Result.runCatching {
        AdDataRepository.getDao()?.insertSDKBannerCollapseCustom(it)
    }
}
