/*
 * A suspend block that tells the optional listener the ad was shown; a null listener makes it do
 * nothing.
 */
package com.dortalor.sdk.ik_sdk.ads6

import com.dortalor.sdk.ik_sdk.listener.AdsListener
import kotlinx.coroutines.CoroutineScope

class NotifyAdShowedCoroutine(
    private val listener: AdsListener?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listener?.onAdsShowed()
    }
}
