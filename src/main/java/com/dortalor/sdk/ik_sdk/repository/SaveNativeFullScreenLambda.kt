package com.dortalor.sdk.ik_sdk.repository

import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkNativeFullScreenDto

/**
 * Writes the in-memory cache, then replaces the stored row; each step's failure is isolated
 * from the next.
 */
suspend fun saveNativeFullScreen(nativeFullScreenDto: IKSdkNativeFullScreenDto): Result<Unit?> {
    // Keep the latest value in memory together with the time it was saved
    runCatching {
        AdCacheHolder.nativeFullCache = Pair(System.currentTimeMillis(), nativeFullScreenDto)
    }
    runCatching {
        AdDataRepository.dao?.deleteAllSDKNativeFullScreen()
    }
    // A failure here still leaves the memory cache updated.
    return runCatching {
        AdDataRepository.dao?.insertSDKNativeFullScreen(nativeFullScreenDto)
    }
}
