/*
 * Adapts a plain suspend function into a CoroutineScope block that returns its result.
 */
package com.dortalor.sdk.ik_sdk.startup

import kotlinx.coroutines.CoroutineScope

internal fun invokeFunctionLambda(function: suspend () -> Any?): suspend CoroutineScope.() -> Any? {
    return { function() }
}
