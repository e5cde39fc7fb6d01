/*
 * Suspending wrapper that forwards the activity and the possibly null listener unchanged to
 * RemoteConfigRepository.showClaimConfirmAd.
 */
package com.dortalor.sdk.ik_sdk.ads

import android.app.Activity
import app.consent.RemoteConfigRepository
import com.dortalor.sdk.ik_sdk.listener.AdsListener

internal suspend fun claimConfirmAdCoroutine(
    activity: Activity,
    callback: AdsListener?
) {
    RemoteConfigRepository.showClaimConfirmAd(activity, callback)
}
