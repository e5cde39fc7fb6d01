@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dortalor.sdk.ik_sdk.ads5

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Continuation cho [NativeCollapseController.loadAdsFromAllNetworks].
 */
internal class LoadContinuation(
    /** NativeCollapseController đang chạy hàm tải. */
    val controller: NativeCollapseController,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    /** Danh sách kết quả giữ lại giữa các lần resume. */
    var adNetworks: ArrayList<Any?>? = null
    /** Flag argument of loadAdsFromAllNetworks. */
    var isLoading: Boolean = false
    /** Resume result. */
    var result0: Result<Any?> = Result.success(null)
    /** State label; the sign bit marks a resume. */
    var signBit: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // The result is stored before re-entry so the resumed call can read it.
        this.result0 = result
        // The sign bit flags this call as a resume. The remaining bits keep the state label.
        this.signBit = this.signBit or 0x80000000.toInt()
        // Re-enters with false, whatever value isLoading holds.
        return suspend { controller.loadAdsFromAllNetworks(false) }.startCoroutineUninterceptedOrReturn(this)
    }
}
