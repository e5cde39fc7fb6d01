/*
 * When run in a coroutine, tells the optional listener the ad was dismissed; a null listener makes
 * it a no-op.
 */
package com.dortalor.sdk.ik_sdk.ads6

import com.dortalor.sdk.ik_sdk.listener.AdsListener
import kotlinx.coroutines.CoroutineScope

internal class AdsDismissLambda(
    private val dismissListener: AdsListener?
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        dismissListener?.onAdsDismiss()
    }
}
