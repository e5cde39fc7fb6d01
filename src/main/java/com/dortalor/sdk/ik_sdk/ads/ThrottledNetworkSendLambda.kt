package com.dortalor.sdk.ik_sdk.ads

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.Channel

// Signals the channel at most once every 30 seconds while the network is connected
internal suspend fun throttledNetworkSendLambda(
    isConnected: Boolean,
    lastChangeTime: Ref.LongRef,
    channel: Channel<Boolean>
) {
    val now = System.currentTimeMillis()
    // Disconnects leave the timestamp untouched; with the last send at 10_000 ms, a connect at
    // 39_999 is dropped.
    if (isConnected && now - lastChangeTime.element >= 30_000L) {
        lastChangeTime.element = now
        channel.send(true)
    }
}
