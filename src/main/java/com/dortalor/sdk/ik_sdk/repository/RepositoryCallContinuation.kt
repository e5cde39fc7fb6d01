@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dortalor.sdk.ik_sdk.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

internal class RepositoryCallContinuation(
    val repository: AdDataRepository,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var label = 0
    var result: Any? = null
    /**
     * Resuming stores the outcome in result, sets label's top bit and runs getRewardInter again
     * for the caller.
     */
    override fun invokeSuspend(obj: Result<Any?>): Any? {
        this.result = obj
        this.label = label or Int.MIN_VALUE
        return suspend { repository.getRewardInter() }.startCoroutineUninterceptedOrReturn(completion!!)
    }
}
