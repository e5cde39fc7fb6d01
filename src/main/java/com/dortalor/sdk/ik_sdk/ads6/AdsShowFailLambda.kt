/*
 * Holds one show error and, when run in a coroutine, hands it to the optional listener's failure
 * handler; with a null listener nothing happens.
 */
package com.dortalor.sdk.ik_sdk.ads6

import com.dortalor.sdk.ik_sdk.listener.AdsListener
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import kotlinx.coroutines.CoroutineScope

internal class AdsShowFailLambda(
    private val listener: AdsListener?,
    private val error: IKAdError
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        listener?.onAdsShowFail(error)
    }
}
