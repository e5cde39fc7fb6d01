/*
 * Blocks the calling coroutine's thread until the latch reaches zero.
 */
package com.dortalor.sdk.ik_sdk.loader

import java.util.concurrent.CountDownLatch

internal class AwaitLatchCoroutine(
    private val latch: CountDownLatch,
) {
    suspend operator fun invoke() {
        latch.await()
    }
}
