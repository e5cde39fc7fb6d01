/*
 * Carries loadStepFour's saved callback, adapter list, mutex, last result and state label across a
 * suspension; on resume it re-enters loadStepFour with null arguments and itself, so the saved
 * fields stand in for the inputs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.dortalor.sdk.ik_sdk.loader

import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.sync.Mutex

class LoadAdStepFourContinuation(@JvmField val owner: AdLoadManager, completion: ContinuationImpl?) : ContinuationImpl(completion) {
    @JvmField var callback: Function1<Any?, Any?>? = null
    @JvmField var adapters: List<IKAdapterDto>? = null
    @JvmField var mutex: Mutex? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    override fun invokeSuspend(value: Result<Any?>): Any? {
        // Keep the raw (unboxed) result, as the resumed state machine expects it
        result = value.value
        // Sets the sign bit and keeps the state in the low bits, so label 2 becomes Int.MIN_VALUE
        // + 2.
        label = label or Int.MIN_VALUE
        return owner.loadStepFour(null, null, null, this)
    }
}
