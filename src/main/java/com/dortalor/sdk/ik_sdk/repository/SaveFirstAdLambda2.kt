package com.dortalor.sdk.ik_sdk.repository

import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkFirstAdDto

/**
 * Caches the first ad in memory unless one is already cached.
 */
fun saveFirstAd2(firstAd: IKSdkFirstAdDto): Result<Unit> = runCatching {
    val now = System.currentTimeMillis()
    // Only the first ad is kept; later calls leave both ad and timestamp unchanged.
    if (AdCacheHolder.firstAd.second == null) {
        AdCacheHolder.firstAd = Pair(now, firstAd)
    }
}
