/*
 * Loads the stored IKSdkNativeDto from AdDataRepository.dao, turning an unset DAO or any thrown
 * exception into null.
 */
package com.dortalor.sdk.ik_sdk.repository

import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkNativeDto

internal class LoadNativeLambda {
    suspend operator fun invoke(): IKSdkNativeDto? {
        val dbResult = runCatching {
            AdDataRepository.dao?.getSDKNative()
        }.getOrDefault(null)

        return dbResult
    }
}
