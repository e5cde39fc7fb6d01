/*
 * Suspends the calling coroutine for a fixed one second on each invocation.
 */
package com.dortalor.sdk.ik_sdk.reward

import kotlinx.coroutines.delay

internal class DelayAction {
    suspend operator fun invoke() = delay(1000L)
}
