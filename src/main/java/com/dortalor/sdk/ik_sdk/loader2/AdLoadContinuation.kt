/*
 * Resumption object for AdLoaderRegistry.loadNetworkAdapters that keeps its saved network and
 * adapters. On resume it stores the result, sets the sign bit of resultState while keeping the
 * lower bits, and calls loadNetworkAdapters again with placeholder arguments and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dortalor.sdk.ik_sdk.loader2

import com.dortalor.android.sdk.data.dto.AdNetwork
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class AdLoadContinuation(completion: ContinuationImpl) : ContinuationImpl(completion) {
    var network: AdNetwork? = null
    var adapters: ArrayList<*>? = null
    var result: Any? = null
    var resultState: Int = 0
    public override fun invokeSuspend(c1: Result<Any?>): Any? {
        result = c1
        resultState = resultState or Int.MIN_VALUE
        return AdLoaderRegistry.loadNetworkAdapters(
            false,
            null,
            null,
            0,
            this,
        )
    }
}
