/*
 * Wraps the show-fail callback as a suspend step, passing on the error captured at construction; a
 * null listener does nothing.
 */
package com.dortalor.sdk.ik_sdk.ads6

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.listener.AdsListener

class ShowFailCallbackCoroutine(
    private val listener: AdsListener?,
    private val error : IKAdError,
) {
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    suspend fun run() {
        listener?.onAdsShowFail(error)
    }
}
