package com.dortalor.sdk.ik_sdk.ads8

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.config2.ResetCacheAdsTime
import com.dortalor.sdk.ik_sdk.repository.PendingAdQueue

internal object FirstOpenShowFailTracker {

    /**
     * Records the failure first, then resets the ads cache time and swaps the pending queue for an
     * empty list.
     */
    suspend fun trackShowFail(startTime: Long, adError: IKAdError) {
        val elapsed = AdsTrackingRepository.elapsedSince("First Ads fail", startTime)
        AdsTrackingRepository.track("app_start_track", elapsed, 0, "show_failed", "", adError)
        AdsTrackingRepository.report("showSplashScreenAd") { "FirstOpenApp onAdsShowFail_ $adError" }

        ResetCacheAdsTime.reset()
        PendingAdQueue.items = ArrayList()
    }
}
