/*
 * Builds a coroutine block that runs every given suspend function concurrently and returns their
 * results in input order.
 */
package com.dortalor.sdk.ik_sdk.startup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal fun awaitAllLambda(functions: Array<suspend () -> Any?>): suspend CoroutineScope.() -> List<Any?> {
    return {
        functions.map { f -> async { f() } }.awaitAll()
    }
}
