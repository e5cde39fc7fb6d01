/*
 * Fetches the stored IKSdkInterDto via AdDataRepository.dao, and returns null if the DAO is unset
 * or the read throws.
 */
package com.dortalor.sdk.ik_sdk.repository

import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkInterDto

internal class LoadInterLambda {
    suspend operator fun invoke(): IKSdkInterDto? {
        val dbResult = runCatching {
            AdDataRepository.dao?.getSDKInter()
        }.getOrDefault(null)

        return dbResult
    }
}
