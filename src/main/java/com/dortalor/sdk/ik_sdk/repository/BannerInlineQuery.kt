/*
 * Loads the inline banner record from the DAO; gives null on an exception or when there is no DAO.
 */
package com.dortalor.sdk.ik_sdk.repository

suspend fun bannerInlineQuery() =
    runCatching { AdDataRepository.getDao()?.getSDKBannerInline() }.getOrNull()
