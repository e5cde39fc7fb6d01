/*
 * Resumption object for AdLoaderRegistry.loadAdapterList that carries the owner registry, saved
 * items and load flag. On resume it stores the result, sets the sign bit of resultState, and calls
 * loadAdapterList again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dortalor.sdk.ik_sdk.loader2

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class LoadListContinuation(
    private val owner: AdLoaderRegistry,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var items: ArrayList<*>? = null
    var isLoaded: Boolean = false
    var result: Any? = null
    var resultState: Int = 0

    public override fun invokeSuspend(c: Result<Any?>): Any? {
        result = c
        resultState = resultState or Int.MIN_VALUE
        return AdLoaderRegistry.loadAdapterList(owner, false, this)
    }
}
