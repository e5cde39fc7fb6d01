/*
 * Handles the single outcome of a banner load. The shared completed flag lets only the first of
 * onLoaded or onFailed act, so a later result is logged but otherwise ignored. On success the
 * AdView is detached from any parent and wrapped in an IKSdkBaseLoadedAd. A paid-event listener
 * from the tracker is then attached, the ad goes to the ShowAdListener, and a "loaded" event is
 * recorded from startTime. On failure the listener gets a generic error, while the tracker
 * receives the real message and code.
 */
package com.dortalor.sdk.ik_sdk.ads9

import android.view.ViewGroup
import com.google.android.gms.ads.AdView
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback3
import com.dortalor.sdk.ik_sdk.tracking.ShowAdListener
import java.util.concurrent.atomic.AtomicBoolean

class AdLoadCallback(
    private val tracker: BannerAdController,
    private val completed: AtomicBoolean,
    private val adUnit: String,
    private val adView: AdView,
    private val adUnitDto: IKAdUnitDto,
    private val screen: String,
    private val listener: ShowAdListener,
    private val scriptName: String,
    private val startTime: Long,
) : AdLoadCallback3<AdView> {
    override fun onLoaded(result: AdView) {
        tracker.log("loadCoreAd onAdLoaded")
        // compareAndSet flips completed exactly once, so whichever of the two callbacks arrives
        // second returns here after its log line.
        if (!completed.compareAndSet(false, true)) return
        // A view that still has a parent cannot be added to another ViewGroup, so it is detached
        // before being handed out; runCatching swallows any failure of the removal.
        runCatching { (adView.parent as? ViewGroup)?.removeView(adView) }
        // Priority falls back to 0 when the unit has none; lastTimeLoaded stamps the moment of
        // success.
        val ikAd =
            IKSdkBaseLoadedAd(
                adUnit,
                adView,
                adUnitDto.adPriority ?: 0,
                0,
            ).apply {
                adNetwork = tracker.adNetwork
                adFormat = tracker.adFormat
                lastTimeLoaded = System.currentTimeMillis()
            }
        adView.onPaidEventListener = tracker.createPaidEventListener(adView, screen)
        listener.onAdAvailable(ikAd, scriptName, tracker.adNetwork)
        com.dortalor.sdk.ik_sdk.analytics.AdTracker.trackAdLoad(
            startTime, adUnitDto.adPriority ?: 0, tracker.formatName(),
            adUnit, tracker.adNetwork, "loaded", ikAd.uuid, "script_name" to scriptName
        )
    }

    override fun onFailed(error: IKAdError) {
        tracker.logMessage("loadCoreAd onAdFailedToLoad, $error")
        if (!completed.compareAndSet(false, true)) return
        // The listener always sees NO_AD_FROM_SERVER whatever the real cause was; the real message
        // and code go only to trackLoadFailed.
        listener.onAdError(IKAdError(IKSdkErrorCode.NO_AD_FROM_SERVER), scriptName, tracker.trackerLabel())
        tracker.trackLoadFailed(startTime, adUnitDto.adPriority ?: 0, adUnit, scriptName, error.message, "${error.code}")
    }
}
