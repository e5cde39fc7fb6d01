/*
 * Reads the custom NCL config through AdDataRepository.dao, yielding null if the DAO is unset or
 * the read throws.
 */
package com.dortalor.sdk.ik_sdk.repository

import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkCustomNCLDto

internal class LoadConfigNclLambda {
    suspend operator fun invoke(): IKSdkCustomNCLDto? {
        val dbResult = runCatching {
            AdDataRepository.dao?.getConfigNCL()
        }.getOrDefault(null)

        return dbResult
    }
}
