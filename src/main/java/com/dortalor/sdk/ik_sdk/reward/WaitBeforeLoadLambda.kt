package com.dortalor.sdk.ik_sdk.reward

import kotlinx.coroutines.delay

class WaitBeforeLoadLambda {
    /**
     * Fixed one-second pause (1000 ms) before loading.
     */
    suspend operator fun invoke() { delay(1000) }
}
