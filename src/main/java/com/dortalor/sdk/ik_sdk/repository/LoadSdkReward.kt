/*
 * Returns the DAO's getSDKReward result, or null when no DAO exists or the call throws.
 */
package com.dortalor.sdk.ik_sdk.repository

object LoadSdkReward {
    suspend operator fun invoke() = runCatching {
        AdDataRepository.getDao()?.getSDKReward()
    }.getOrNull()
}
