/*
 * Keeps a manager, ad, mutex, last result and state label for a suspended loadStepTwo and, when
 * resumed, starts loadStepTwo again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.dortalor.sdk.ik_sdk.loader

import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.sync.Mutex

internal class LoadAdStepTwoContinuation(@JvmField val owner: AdLoadManager, completion: ContinuationImpl?) : ContinuationImpl(completion) {
    @JvmField var manager: AdLoadManager? = null
    @JvmField var ad: IKSdkBaseLoadedAd? = null
    @JvmField var mutex: Mutex? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    override fun invokeSuspend(value: Result<Any?>): Any? {
        // Keep the raw (unboxed) result, as the resumed state machine expects it
        result = value.value
        label = label or Int.MIN_VALUE
        // The call is wrapped in a suspend lambda with this object as its completion, so a direct
        // result is returned at once, while COROUTINE_SUSPENDED is passed up and the lambda
        // resumes this object when it finishes.
        return suspend { owner.loadStepTwo(null) }.startCoroutineUninterceptedOrReturn(this)
    }
}
