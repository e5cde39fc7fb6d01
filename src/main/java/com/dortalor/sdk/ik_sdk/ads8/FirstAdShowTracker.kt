package com.dortalor.sdk.ik_sdk.ads8

import com.dortalor.sdk.ik_sdk.config2.ResetCacheAdsTime
import com.dortalor.sdk.ik_sdk.repository.PendingAdQueue

/**
 * Fires a tracking event when the first ad is shown, then resets the pending queue.
 */
class FirstAdShowTracker(private val elapsedTime: Long, private val adType: Int, private val adId: String) {

    suspend fun track() {
        val elapsed = AdsTrackingRepository.elapsedSince("First Ads showed", elapsedTime)
        AdsTrackingRepository.trackEvent(
            "app_start_track",
            elapsed,
            adType,
            "showed",
            adId,
            null
        )
        // Runs only after trackEvent returns, so the showed event is sent before config and queue
        // are reset.
        ResetCacheAdsTime.reset()
        // Assigns a new empty list instead of clearing the old one.
        PendingAdQueue.items = ArrayList()
    }
}
