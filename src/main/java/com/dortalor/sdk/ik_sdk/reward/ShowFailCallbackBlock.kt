/*
 * Holds a listener and an IKAdError so the show-fail notification can run later as a suspend
 * operator with a CoroutineScope receiver; a null listener skips it.
 */
package com.dortalor.sdk.ik_sdk.reward

import com.dortalor.sdk.ik_sdk.listener.AdCallback2
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import kotlinx.coroutines.CoroutineScope

internal class ShowFailCallbackBlock(
    private val listener: AdCallback2?,
    private val adError: IKAdError
) {
    suspend operator fun CoroutineScope.invoke() { listener?.onAdsShowFail(adError) }
}
