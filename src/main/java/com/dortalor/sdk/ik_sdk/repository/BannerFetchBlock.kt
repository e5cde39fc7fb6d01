/*
 * Reads the stored banner configuration through the DAO, if one exists.
 */
package com.dortalor.sdk.ik_sdk.repository

/**
 * Null both when the query throws and when no DAO exists.
 */
suspend fun bannerFetchBlock() = kotlin.runCatching {
    AdDataRepository.getDao()?.getSDKBanner()
}.getOrNull()
