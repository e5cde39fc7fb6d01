/*
 * Calls the DAO's deleteAllUserBilling, turning exceptions into a failed Result, never throwing.
 */
package com.dortalor.sdk.ik_sdk.repository

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.deleteUserBillingCoroutine(): Result<Unit?> {
    return runCatching { AdDataRepository.getDao()?.deleteAllUserBilling() }
}
