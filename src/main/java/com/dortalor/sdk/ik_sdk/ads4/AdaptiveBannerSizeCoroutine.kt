/*
 * Computes an inline adaptive banner size from the screen width in dp, run as a two-argument
 * suspend lambda. create and invoke both build a fresh instance on the given continuation, and
 * invokeSuspend finishes in one pass without suspending.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "VIRTUAL_MEMBER_HIDDEN")

package com.dortalor.sdk.ik_sdk.ads4

import android.content.Context
import com.google.android.gms.ads.AdSize
import com.dortalor.sdk.ik_sdk.banner2.ScreenSizeProvider
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Tính [AdSize] banner inline adaptive theo chiều rộng màn hình (px chia mật độ);
 * mật độ bằng 0 hoặc có lỗi thì trả về [AdSize.MEDIUM_RECTANGLE].
 */
internal class AdaptiveBannerSizeCoroutine(
    private val owner: BannerInlineAdSizer,
    private val context: Context,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation),
    Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun create(p1: Any?, p2: Continuation<*>): Continuation<Unit> {
        return AdaptiveBannerSizeCoroutine(owner, context, p2 as Continuation<Any?>)
    }

    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The scope is cast but never used.
        val scope = p1 as CoroutineScope
        val continuation = p2 as Continuation<Any?>
        return AdaptiveBannerSizeCoroutine(owner, context, continuation).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows if the previous step failed, before any size work.
        result.getOrThrow()
        return try {
            val (width, density) = ScreenSizeProvider.getScreenWidthAndDensity(context)
            val widthPx = (width as Number).toInt()
            val densityValue = (density as Number).toFloat()
            // Guards the division below: a zero density would give an infinite width.
            if (densityValue == 0.0f) {
                return AdSize.MEDIUM_RECTANGLE
            }
            // Width in dp is truncated, e.g. 1080 px at density 2.75 gives 392.
            AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(context, (widthPx / densityValue).toInt())
        } catch (e: Exception) {
            AdSize.MEDIUM_RECTANGLE
        }
    }
}
