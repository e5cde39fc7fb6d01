// Lets this class extend the library-internal ContinuationImpl
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dortalor.sdk.ik_sdk.billing

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Keeps the resume state (label and last result) for a suspended call to clearPurchaseCache on
 * uResult.
 */
internal class ConnectContinuation(
    val uResult: IapPackageManager,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var label = 0x00
    var result: Any? = null

    /**
     * Records the resume result and sets the top bit of label. It then restarts clearPurchaseCache
     * with this object as its continuation and returns either its value or the suspension marker.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or 0x80000000.toInt()
        return suspend { uResult.clearPurchaseCache() }.startCoroutineUninterceptedOrReturn(this)
    }
}
