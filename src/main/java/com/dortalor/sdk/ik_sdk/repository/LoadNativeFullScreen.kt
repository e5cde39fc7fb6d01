/*
 * Returns the DAO's getSDKNativeFullScreen result, or null when no DAO exists or the call throws.
 */
package com.dortalor.sdk.ik_sdk.repository

object LoadNativeFullScreen {
    suspend operator fun invoke() = runCatching {
        AdDataRepository.getDao()?.getSDKNativeFullScreen()
    }.getOrNull()
}
