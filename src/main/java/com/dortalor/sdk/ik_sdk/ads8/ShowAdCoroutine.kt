/*
 * Hands the activity and listener unchanged to AdsTrackingRepository to show the ad for the
 * "start" placement.
 */
package com.dortalor.sdk.ik_sdk.ads8

import android.app.Activity
import com.dortalor.sdk.ik_sdk.listener.AdsListener

class ShowAdCoroutine(
    private val activity: Activity,
    private val listener: AdsListener,
) {
    suspend fun run() {
        AdsTrackingRepository.showAdForPlacement(activity, "start", listener)
    }
}
