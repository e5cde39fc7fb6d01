package com.dortalor.sdk.ik_sdk.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class RepositoryCallContinuation(
    val repository: AdDataRepository,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var label = 0
    var result: Any? = null
    /**
     * Resuming stores the outcome in result and re-enters getRewardInter with this object, top bit
     * of label set.
     */
    override fun invokeSuspend(obj: Any?): Any? {
        this.result = obj
        this.label = label or Int.MIN_VALUE
        return repository.getRewardInter(this)
    }
}
