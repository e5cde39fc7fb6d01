package com.dortalor.sdk.ik_sdk.reward

import kotlinx.coroutines.delay

class DelayOneSecondAlt {
    /**
     * Same one-second cancellable suspension as DelayOneSecond.
     */
    suspend fun run() = delay(1_000)
}
