/*
 * Resumes AdManagerLoader4.loadCoreAd after a suspension. Its fields are not written in this
 * class; invokeSuspend only records the outcome, sets the sign bit of labelState and calls
 * loadCoreAd again with placeholder arguments, so this object alone carries the call's state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dortalor.sdk.ik_sdk.ads4

import android.content.Context
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation cho hàm suspend `AdManagerLoader4.loadCoreAd(...)`; giữ các biến cục bộ giữa các lần resume.
 */
internal class CoreAdLoadContinuation(
    private val owner: AdManagerLoader4,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    @JvmField var adLoader: AdManagerLoader4? = null
    @JvmField var value: Any? = null
    @JvmField var request: Any? = null
    @JvmField var adUnitId: String? = null
    @JvmField var callback: AdLoadCallback? = null
    @JvmField var placement: String? = null
    @JvmField var context: Context? = null
    @JvmField var adType: Int = 0
    @JvmField var result: Any? = null
    @JvmField var labelState: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        labelState = labelState or Int.MIN_VALUE
        // Seven placeholders (nulls, 0 and false) come before this continuation in the last
        // position.
        return owner.loadCoreAd(
            null,
            null,
            null,
            null,
            0,
            false,
            null,
            this,
        )
    }
}
