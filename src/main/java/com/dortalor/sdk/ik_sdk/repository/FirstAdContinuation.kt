@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dortalor.sdk.ik_sdk.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

internal class FirstAdContinuation(val owner: AdDataRepository, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var `L$0`: Any? = null
    var label: Int = 0

    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        `L$0` = `$result`
        // flag the state machine as resumed
        label = label or Integer.MIN_VALUE
        // Runs getFirstAd again for the caller, whose continuation gets its result.
        return suspend { owner.getFirstAd() }.startCoroutineUninterceptedOrReturn(completion!!)
    }
}
