package com.dortalor.sdk.ik_sdk.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class InterContinuation(val owner: ActivityTracker, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var `L$0`: Any? = null
    var label: Int = 0

    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        `L$0` = `$result`
        // flag the state machine as resumed
        label = label or Integer.MIN_VALUE
        // Hands control back to getInter, passing this object with the stored result.
        return owner.getInter(this)
    }
}
