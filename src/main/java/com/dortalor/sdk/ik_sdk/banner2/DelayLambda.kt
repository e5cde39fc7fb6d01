package com.dortalor.sdk.ik_sdk.banner2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Suspends the caller for 1000 ms; cancelling the coroutine ends the wait early.
 */
internal class DelayLambda() {
    /** The decompiled callers pass a second, unused argument (the coroutine's continuation). */
    constructor(unused: Any?) : this()

    suspend operator fun invoke(scope: CoroutineScope) {
        delay(1000L)
    }
}
