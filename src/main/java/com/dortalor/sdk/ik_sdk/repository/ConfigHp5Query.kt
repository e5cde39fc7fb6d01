package com.dortalor.sdk.ik_sdk.repository

/**
 * Gives null when the DAO is absent or the read throws.
 */
suspend fun configHp5Query() =
    runCatching { AdDataRepository.getDao()?.getConfigHp5() }.getOrNull()
