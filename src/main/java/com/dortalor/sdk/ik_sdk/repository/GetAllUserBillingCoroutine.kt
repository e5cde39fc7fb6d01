/*
 * Reads getAllUserBilling from the DAO; exceptions, a null DAO or null result give emptyList.
 */
package com.dortalor.sdk.ik_sdk.repository

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.getAllUserBillingCoroutine() = kotlin.runCatching {
    AdDataRepository.getDao()?.getAllUserBilling()
}.getOrNull() ?: emptyList()
