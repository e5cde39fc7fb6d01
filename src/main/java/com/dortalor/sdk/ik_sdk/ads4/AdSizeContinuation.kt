/*
 * Resumes BannerInlineAdSizer's suspend size calculation: each resume stores the outcome, then
 * re-enters calculateInlineAdSize with this object as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dortalor.sdk.ik_sdk.ads4

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation cho hàm suspend `BannerInlineAdSizer.calculateInlineAdSize(context, $completion)`.
 */
internal class AdSizeContinuation(
    private val owner: BannerInlineAdSizer,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    @JvmField var result: Any? = null
    @JvmField var labelState: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit and keeps the lower bits, so 1 becomes 0x80000001.
        labelState = labelState or Int.MIN_VALUE
        return owner.calculateInlineAdSize(null, this)
    }
}
