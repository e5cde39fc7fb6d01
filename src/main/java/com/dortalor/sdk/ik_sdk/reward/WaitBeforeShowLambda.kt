/*
 * A suspend function of CoroutineScope whose only work is a 1000 ms delay; the scope is ignored.
 */
package com.dortalor.sdk.ik_sdk.reward

import kotlinx.coroutines.delay

class WaitBeforeShowLambda : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = invoke()

    suspend operator fun invoke() { delay(1000) }
}
