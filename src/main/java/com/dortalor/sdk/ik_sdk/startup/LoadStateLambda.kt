/*
 * Suspends until ActivityProvider has an activity, as a coroutine body.
 */
package com.dortalor.sdk.ik_sdk.startup

internal class LoadStateLambda {

    suspend fun invoke() {
        ActivityProvider.awaitActivity()
    }
}
