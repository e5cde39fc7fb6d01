/*
 * Returns the DAO's getSDKBannerCollapse, or null on exception or null DAO.
 */
package com.dortalor.sdk.ik_sdk.repository

suspend fun getBannerCollapseFunction() = kotlin.runCatching {
    AdDataRepository.getDao()?.getSDKBannerCollapse()
}.getOrNull()
