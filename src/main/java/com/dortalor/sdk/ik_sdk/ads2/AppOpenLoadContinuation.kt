/*
 * Holds the saved state of one suspended InterstitialAdManager.loadCoreAd call. When the call
 * resumes, it re-enters loadCoreAd with placeholder arguments and this object, so the call must
 * read its arguments and progress from these fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.dortalor.sdk.ik_sdk.ads2

import android.content.Context
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation state for InterstitialAdManager.loadCoreAd.
 */
class AppOpenLoadContinuation(
    @JvmField val self: InterstitialAdManager,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var firstArg: Any? = null
    var secondArg: Any? = null
    var stateBits: Int = 0
    var result: Any? = null
    var owner: InterstitialAdManager? = null
    var context: Context? = null
    var adUnitId: String? = null
    var listener: AdLoadCallback? = null
    var adObjectHolder: Any? = null
    var position: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit (Int.MIN_VALUE) marks this state as resumed while leaving the lower
        // bits unchanged.
        stateBits = stateBits or Int.MIN_VALUE
        // Every argument is a null, 0 or false placeholder, so the call has only this continuation
        // to go by.
        return self.loadCoreAd(
            null, null, null, null, 0, false, null, this
        )
    }
}
