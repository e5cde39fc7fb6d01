/*
 * Runs a reward notification as a suspend operator with a CoroutineScope receiver; a null listener
 * makes it a no-op.
 */
package com.dortalor.sdk.ik_sdk.reward

import com.dortalor.sdk.ik_sdk.listener.AdCallback2
import kotlinx.coroutines.CoroutineScope

class RewardedCallbackNotifier(private val listener: AdCallback2?) {
    suspend operator fun CoroutineScope.invoke() { listener?.onAdsRewarded() }
}
