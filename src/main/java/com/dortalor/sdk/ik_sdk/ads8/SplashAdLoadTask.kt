/*
 * Loads the splash ad: stores the result of a delayed first-ad fetch in the shared holder, records
 * a tracking entry for the step, then queries the remote config for the first-ad type.
 */
package com.dortalor.sdk.ik_sdk.ads8

import app.consent.RemoteConfigRepository
import kotlin.jvm.internal.Ref

class SplashAdLoadTask(
    private val holder: Ref.ObjectRef<Any?>
) {

    suspend fun run() {
        holder.element = AdsTrackingRepository.runWithDelay(
            1000L,
            200L
        ) { FirstAdFetcher().run() }

        AdsTrackingRepository.track(
            "loadSplashScreenAdCore"
        ) { startDelayMessage() }

        RemoteConfigRepository.source.getFirstAdType()
    }

    companion object {
        fun startDelayMessage(): String {
            return "start with delay 1"
        }
    }
}
