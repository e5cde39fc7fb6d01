package com.dortalor.sdk.ik_sdk.repository

import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkBannerInlineDto

suspend fun saveBannerInline(bannerDto: IKSdkBannerInlineDto): Result<Unit?> {
    // Keep the latest value in memory together with the time it was saved
    runCatching {
        AdCacheHolder.bannerInlineCache = Pair(System.currentTimeMillis(), bannerDto)
    }
    // Clearing first leaves only the latest row; a failed delete is ignored and the insert
    // still runs.
    runCatching {
        AdDataRepository.dao?.deleteAllSDKBannerInline()
    }
    // The result reflects only the insert.
    return runCatching {
        AdDataRepository.dao?.insertSDKBannerInline(bannerDto)
    }
}
