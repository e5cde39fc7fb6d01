package com.dortalor.sdk.ik_sdk.banner

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that runs the host's suspending wait of [delayMillis].
 */
class DelayCoroutine(
    val host: AdManager,
    val delayMillis: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The body completes only when host.waitFor returns.
        host.waitFor(delayMillis)
    }
}
