package com.dortalor.sdk.ik_sdk.repository

/**
 * Yields null both when no local source is set and when reading throws.
 */
fun readSdkRewardInter(): Any? = runCatching {
    AdDataRepository.localDataSource?.getSDKRewardInter()
}.getOrElse { null }
