/*
 * Loads the first-ad record from the DAO; gives null on an exception or when there is no DAO.
 */
package com.dortalor.sdk.ik_sdk.repository

suspend fun firstAdQuery() =
    runCatching { AdDataRepository.getDao()?.getSDKFirstAd() }.getOrNull()
