/*
 * Forwards the activity and nullable listener to RemoteConfigRepository.showClaimConfirmAd, just
 * as claimConfirmAdCoroutine does.
 */
package com.dortalor.sdk.ik_sdk.ads

import android.app.Activity
import app.consent.RemoteConfigRepository
import com.dortalor.sdk.ik_sdk.listener.AdsListener

internal suspend fun showClaimAdCoroutine(activity: Activity, callback: AdsListener?) {
    RemoteConfigRepository.showClaimConfirmAd(activity, callback)
}
