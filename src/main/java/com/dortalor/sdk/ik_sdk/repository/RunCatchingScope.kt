/*
 * Runs a suspend block inside any CoroutineScope and returns null instead of throwing.
 */
package com.dortalor.sdk.ik_sdk.repository

import kotlinx.coroutines.CoroutineScope

object RunCatchingScope {
    suspend operator fun <T> CoroutineScope.invoke(block: suspend () -> T) = runCatching {
        block()
    }.getOrNull()
}
