/*
 * Holds the state of a suspended getProdInterDetail call in label, result and key; resuming stores
 * the outcome, sets label's top bit, then calls getProdInterDetail again with a null key and this
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.dortalor.sdk.ik_sdk.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class KeyedValueContinuation(
    val repository: AdDataRepository,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var label = 0
    var result: Any? = null
    var key: String? = null
    override fun invokeSuspend(obj: Result<Any?>): Any? {
        this.result = obj
        this.label = label or Int.MIN_VALUE
        return repository.getProdInterDetail(null, this)
    }
}
