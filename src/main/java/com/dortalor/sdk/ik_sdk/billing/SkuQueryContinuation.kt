// Lets this class extend the library-internal ContinuationImpl
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dortalor.sdk.ik_sdk.billing

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref

/**
 * Holds the state of Analytics.sync across suspension, so its locals survive a resume.
 */
internal class SkuQueryContinuation(
    val uResult: Analytics,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var label = 0x00
    var owner: Analytics? = null
    var value: Any? = null
    var flag: Ref.BooleanRef? = null
    var element: Any? = null
    var items: List<*>? = null
    var firstBatch: ArrayList<Any?>? = null
    var secondBatch: ArrayList<Any?>? = null
    var result: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The high bit marks a resume and the lower bits keep the saved state.
        label = label or 0x80000000.toInt()
        return suspend { uResult.sync(null, false) }.startCoroutineUninterceptedOrReturn(this)
    }
}
