/*
 * Resumes BannerInlineAdSizer.resolveAdSizeForType: each resume records the outcome, flags the
 * state with the sign bit and re-enters the function with null arguments and this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dortalor.sdk.ik_sdk.ads4

import android.content.Context
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation cho hàm suspend `BannerInlineAdSizer.resolveAdSizeForType(...)`.
 */
internal class BannerAdSizeContinuation(
    private val owner: BannerInlineAdSizer,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    /**
     * sizeOwner and context are never set in this class; they only carry values across a
     * suspension.
     */
    @JvmField var sizeOwner: BannerInlineAdSizer? = null
    @JvmField var context: Context? = null
    @JvmField var result: Any? = null
    @JvmField var labelState: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        labelState = labelState or Int.MIN_VALUE
        return owner.resolveAdSizeForType(null, null, this)
    }
}
