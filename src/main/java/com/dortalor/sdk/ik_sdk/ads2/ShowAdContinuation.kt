/*
 * Holds the resume state of a suspended MaxAdapter2.showAd call. invokeSuspend stores the result
 * and sets the sign bit of state to mark a resume. It then re-enters showAd with null arguments
 * and itself as the continuation, so showAd reads its saved progress from these fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dortalor.sdk.ik_sdk.ads2

import android.content.Context
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation state of [MaxAdapter2.showAd].
 */
class ShowAdContinuation(
    @JvmField val adapter: MaxAdapter2,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    @JvmField
    var state: Int = 0

    @JvmField
    var manager: MaxAdapter2? = null

    @JvmField
    var context: Context? = null

    @JvmField
    var result: Result<Any?> = Result.success(null)

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.state = this.state or Int.MIN_VALUE
        return adapter.showAd(null, null, this)
    }
}
