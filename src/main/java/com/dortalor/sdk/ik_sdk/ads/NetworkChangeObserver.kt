/*
 * Reacts to connectivity changes for the claim ad. Every change is logged. When AdLoader2 allows a
 * claim ad, a coroutine is launched that may send true into the shared channel, throttled by the
 * shared last-send time.
 */
package com.dortalor.sdk.ik_sdk.ads

import com.dortalor.sdk.ik_sdk.ads6.AdLoader2
import app.consent.RemoteConfigRepository
import io.playgap.sdk.NetworkObserver
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

internal class NetworkChangeObserver(
    private val scope: CoroutineScope,
    private val lastChangeTime: Ref.LongRef,
    private val channel: Channel<Boolean>
) : NetworkObserver {
    override fun onNetworkChange(isConnected: Boolean) {
        RemoteConfigRepository.showLogSdk(
            "handleShowClaimAd",
            { networkChangeMessage(isConnected) }
        )
        if (!AdLoader2.canShowClaimAd()) return
        // Passing a new SupervisorJob makes it the coroutine's parent in place of the scope's job.
        scope.launch(SupervisorJob()) {
            throttledNetworkSendLambda(isConnected, lastChangeTime, channel)
        }
    }

    companion object {
        fun networkChangeMessage(isConnected: Boolean) = "onNetworkChange:$isConnected"
    }
}
