/*
 * Starts a rewarded ad load inside a coroutine using the values fixed at construction. invoke goes
 * through create to get a fresh instance bound to the caller's continuation, then runs
 * invokeSuspend, which hands the request to RewardedAd.load and returns at once; the outcome
 * arrives later through RewardedLoadCallback, not through the coroutine result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "VIRTUAL_MEMBER_HIDDEN")

package com.dortalor.sdk.ik_sdk.ads4

import android.content.Context
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambda gọi [RewardedAd.load] với các tham số đã giữ lại.
 */
internal class RewardedAdLoadCoroutine(
    private val context: Context,
    private val adUnitId: String,
    private val request: AdManagerAdRequest,
    private val callback: RewardedLoadCallback,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation),
    Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun create(p1: Any?, p2: Continuation<*>): Continuation<Unit> {
        return RewardedAdLoadCoroutine(context, adUnitId, request, callback, p2 as Continuation<Any?>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p1 must be a CoroutineScope or the cast throws, though create ignores it.
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as RewardedAdLoadCoroutine)
            .invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        RewardedAd.load(context, adUnitId, request, callback)
        return Unit
    }
}
