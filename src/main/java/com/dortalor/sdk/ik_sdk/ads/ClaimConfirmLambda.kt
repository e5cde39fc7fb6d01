/*
 * Shows the claim-confirm ad for the activity each time true arrives on the channel, and ignores
 * false values.
 */
package com.dortalor.sdk.ik_sdk.ads

import android.app.Activity
import app.consent.RemoteConfigRepository
import kotlinx.coroutines.channels.Channel

internal suspend fun claimConfirmLambda(
    channel: Channel<Boolean>,
    activity: Activity
) {
    // The loop ends only when the channel is closed.
    for (isConnected in channel) {
        if (isConnected) {
            RemoteConfigRepository.showClaimConfirmAdAsync(activity, null)
        }
    }
}
