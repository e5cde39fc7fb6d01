package com.dortalor.sdk.ik_sdk.repository

/**
 * Returns null when the local source is missing or reading throws.
 */
fun readConfigWidget(): Any? = runCatching {
    AdDataRepository.localDataSource?.getConfigWidget()
}.getOrElse { null }
