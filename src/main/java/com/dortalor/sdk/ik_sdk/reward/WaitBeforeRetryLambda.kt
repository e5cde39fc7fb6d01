package com.dortalor.sdk.ik_sdk.reward

import kotlinx.coroutines.delay

class WaitBeforeRetryLambda {
    /**
     * Fixed one-second pause (1000 ms) before retrying.
     */
    suspend operator fun invoke() { delay(1000) }
}
