/*
 * Holds the state of a suspended getProdWidgetDetail call in label, result and key; resuming
 * stores the outcome, sets label's top bit, then calls getProdWidgetDetail again with a null key
 * and this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.dortalor.sdk.ik_sdk.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class KeyedCallContinuation(
    val repository: AdDataRepository,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var label = 0
    var result: Any? = null
    var key: String? = null
    override fun invokeSuspend(obj: Result<Any?>): Any? {
        this.result = obj
        this.label = label or Int.MIN_VALUE
        return repository.getProdWidgetDetail(null, this)
    }
}
