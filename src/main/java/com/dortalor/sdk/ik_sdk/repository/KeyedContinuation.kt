/*
 * Holds the suspended state of ActivityTracker.getProdHp5Detail. On resumption it saves the
 * incoming result in L$1, marks label, and calls getProdHp5Detail again so that the call can
 * continue.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.dortalor.sdk.ik_sdk.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class KeyedContinuation(val owner: ActivityTracker, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var `L$0`: String? = null
    var `L$1`: Any? = null
    var label: Int = 0

    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        `L$1` = `$result`
        // flag the state machine as resumed
        label = label or Integer.MIN_VALUE
        // Null is passed as the first argument, and the continuation passes itself.
        return owner.getProdHp5Detail(null, this)
    }
}
