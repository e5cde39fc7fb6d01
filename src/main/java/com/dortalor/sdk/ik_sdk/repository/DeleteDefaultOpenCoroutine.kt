/*
 * Calls the DAO's deleteAllDefaultOpen, returning any exception as a failed Result.
 */
package com.dortalor.sdk.ik_sdk.repository

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.deleteDefaultOpenCoroutine(): Result<Unit?> {
    // A null DAO skips the call and gives success(null).
    return runCatching {
        AdDataRepository.getDao()?.deleteAllDefaultOpen()
    }
}
