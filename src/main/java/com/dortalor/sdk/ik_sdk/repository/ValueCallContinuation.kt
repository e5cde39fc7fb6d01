package com.dortalor.sdk.ik_sdk.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ValueCallContinuation(
    val repository: AdDataRepository,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var label = 0
    var result: Any? = null
    /**
     * Resuming keeps the outcome in result and calls getProdInter again, top bit of label set.
     */
    override fun invokeSuspend(obj: Any?): Any? {
        this.result = obj
        this.label = label or Int.MIN_VALUE
        return repository.getProdInter(this)
    }
}
