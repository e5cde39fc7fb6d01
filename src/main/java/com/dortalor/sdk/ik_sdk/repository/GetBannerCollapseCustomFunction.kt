/*
 * Returns the DAO's getSDKBannerCollapseCustom, or null on exception or null DAO.
 */
package com.dortalor.sdk.ik_sdk.repository

suspend fun getBannerCollapseCustomFunction() = kotlin.runCatching {
    AdDataRepository.getDao()?.getSDKBannerCollapseCustom()
}.getOrNull()
