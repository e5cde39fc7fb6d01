package com.dortalor.sdk.ik_sdk.startup

import kotlinx.coroutines.CoroutineScope

/**
 * Runs the stored block with the given scope as its receiver.
 */
internal class DelegatingLambda(
    private val block: suspend CoroutineScope.() -> Unit
) : suspend (CoroutineScope) -> Unit {
    /** The decompiled callers pass a second, unused argument (the coroutine's continuation). */
    constructor(block: suspend CoroutineScope.() -> Unit, unused: Any?) : this(block)

    override suspend operator fun invoke(scope: CoroutineScope) {
        block(scope)
    }
}
