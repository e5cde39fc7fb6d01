/*
 * Wraps the dismiss callback as a suspend step; with a null listener it does nothing.
 */
package com.dortalor.sdk.ik_sdk.ads6

import com.dortalor.sdk.ik_sdk.listener.AdsListener

class DismissCallbackCoroutine(
    private val listener: AdsListener?,
) {
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    suspend fun run() {
        listener?.onAdsDismiss()
    }
}
