/*
 * Returns the DAO's getConfigReward result, or null when no DAO exists or the call throws.
 */
package com.dortalor.sdk.ik_sdk.repository

object LoadConfigReward {
    suspend operator fun invoke() = runCatching {
        AdDataRepository.getDao()?.getConfigReward()
    }.getOrNull()
}
