/*
 * Caches the given IKSdkBannerCollapseDto with the current time in AdCacheHolder, deletes the
 * stored rows, then inserts it; only the insert's Result is returned, so earlier failures stay
 * silent.
 */
package com.dortalor.sdk.ik_sdk.repository

import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkBannerCollapseDto

suspend fun bannerCollapseSaveLambda(it: IKSdkBannerCollapseDto): Result<Unit?> {
    Result.runCatching {
        val pair = Pair(System.currentTimeMillis(), it)
        AdCacheHolder.bannerCollapseCache = pair
    }
    Result.runCatching {
        AdDataRepository.getDao()?.deleteAllSDKBannerCollapse()
    }
    return Result.runCatching {
        AdDataRepository.getDao()?.insertSDKBannerCollapse(it)
    }
}
