@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dortalor.sdk.ik_sdk.ads2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation state of [MaxAdapter2.fetchAdSize].
 */
class FetchContinuation(
    @JvmField val adapter: MaxAdapter2,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    @JvmField
    var state: Int = 0

    @JvmField
    var result: Result<Any?> = Result.success(null)

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks a resume. fetchAdSize is re-entered with a null argument, so its
        // state comes from these fields.
        this.state = this.state or Int.MIN_VALUE
        return adapter.fetchAdSize(null as String?, this)
    }
}
