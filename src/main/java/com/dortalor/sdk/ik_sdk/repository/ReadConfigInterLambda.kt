package com.dortalor.sdk.ik_sdk.repository

/**
 * Returns null when the local source is missing or reading throws.
 */
fun readConfigInter(): Any? = runCatching {
    AdDataRepository.localDataSource?.getConfigInter()
}.getOrElse { null }
