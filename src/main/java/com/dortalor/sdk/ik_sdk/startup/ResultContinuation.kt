/*
 * On each resume, stores the incoming Result, sets label's high bit, and restarts
 * owner.checkPremium(null) with itself as continuation, returning its value or the suspension
 * marker.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dortalor.sdk.ik_sdk.startup

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

internal class ResultContinuation(
    private val owner: PremiumChecker,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {

    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or java.lang.Integer.MIN_VALUE
        return suspend { owner.checkPremium(null) }.startCoroutineUninterceptedOrReturn(this)
    }
}
