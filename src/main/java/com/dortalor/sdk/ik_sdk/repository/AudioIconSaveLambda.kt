/*
 * Replaces the stored audio icon by deleting every stored row and then inserting the given one; a
 * delete failure is ignored, and only the insert's Result is returned.
 */
package com.dortalor.sdk.ik_sdk.repository

import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkAudioIconDto

suspend fun audioIconSaveLambda(it: IKSdkAudioIconDto): Result<Unit?> {
    Result.runCatching {
        Pair(System.currentTimeMillis(), it)
    }
    Result.runCatching {
        AdDataRepository.getDao()?.deleteAllSDKAudioIcon()
    }
    return Result.runCatching {
        AdDataRepository.getDao()?.insertSDKAudioIcon(it)
    }
}
