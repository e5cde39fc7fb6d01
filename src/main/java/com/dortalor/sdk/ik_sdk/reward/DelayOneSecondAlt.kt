/*
 * Gives the same one-second suspension, also callable as a suspending function of a
 * CoroutineScope, whose scope it ignores.
 */
package com.dortalor.sdk.ik_sdk.reward

import kotlinx.coroutines.delay

class DelayOneSecondAlt : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    suspend fun run() = delay(1_000)
}
