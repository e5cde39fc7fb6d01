package com.dortalor.sdk.ik_sdk.reward

import kotlinx.coroutines.delay

class WaitBeforeShowLambda {
    /**
     * Fixed one-second pause (1000 ms) before showing.
     */
    suspend operator fun invoke() { delay(1000) }
}
