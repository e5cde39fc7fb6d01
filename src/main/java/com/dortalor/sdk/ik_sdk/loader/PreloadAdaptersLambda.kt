/*
 * Scans adapters from an iterator and preloads each one with preload enabled until a preload
 * returns true. For A (preload off), B (on, returns false) and C (on, returns true), the scan
 * skips A, tries B, then stops at C with true. Every copy made by run or create shares the same
 * iterator, so a resumed scan continues after the adapter it stopped at.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.dortalor.sdk.ik_sdk.loader

import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

class PreloadAdaptersLambda(
    @JvmField val iterator: Iterator<*>,
    @JvmField val preloader: AdLoader2,
    @JvmField val scope: CoroutineScope,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * At 0 the scan has not started; at 1 a preload was started and the next invokeSuspend value
     * is its Boolean result.
     */
    @JvmField var label: Int = 0

    constructor(iterator: Iterator<*>, preloader: AdLoader2, scope: CoroutineScope) : this(iterator, preloader, scope, null)

    /** Runs the scan in the caller's coroutine: true once an adapter with preload on has loaded. */
    @Suppress("UNCHECKED_CAST")
    suspend fun run(): Boolean = suspendCoroutineUninterceptedOrReturn { cont ->
        PreloadAdaptersLambda(iterator, preloader, scope, cont as Continuation<Any?>).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        PreloadAdaptersLambda(iterator, preloader, scope, completion as Continuation<Any?>) as Continuation<Unit>

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as CoroutineScope, p2 as Continuation<*>) as PreloadAdaptersLambda).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(value: Result<Any?>): Any? {
        val COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

        when (label) {
            0 -> value.getOrThrow()
            1 -> {
                val result = value.getOrThrow()
                // A false result falls through to the loop and the scan moves on to the next
                // adapter.
                if (result as Boolean) return true
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        while (iterator.hasNext()) {
            // An element that is not an IKAdapterDto fails the cast, becomes null and is skipped.
            val dto = runCatching { iterator.next() as IKAdapterDto }.getOrNull()
            if (dto?.enablePreload == true) {
                // The label is set before the preload starts, so that if it suspends, the resume
                // takes the branch for state 1.
                label = 1
                val result = suspend { preloader.preload(scope, dto) }.startCoroutineUninterceptedOrReturn(this)
                // On suspension the marker is passed up, and this object is resumed later with the
                // preload result.
                if (result === COROUTINE_SUSPENDED) return result
                val preloaded = result as Boolean
                if (preloaded) return true
            }
        }
        // Reached when the iterator runs out, including for an empty list or one with no adapter
        // that has preload enabled.
        return false
    }
}
