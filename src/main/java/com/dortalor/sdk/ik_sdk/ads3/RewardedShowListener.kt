/*
 * Turns the network's show callbacks for one cached rewarded ad into reporter calls. Every report
 * carries the adapter's network name rather than the adNetwork argument passed in, plus a script
 * name built from the ad's priority. The adapter's isReady flag is set while the ad is on screen
 * and cleared when it closes or fails to show.
 */
package com.dortalor.sdk.ik_sdk.ads3

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener
import com.dortalor.sdk.ik_sdk.tracking.AdEventReporter

/**
 * The shown FairBid rewarded ad's events: reports showed, clicked, rewarded, closed and show
 * failures through [reporter]; the ad leaves the cache once it closes or fails.
 */
internal class RewardedShowListener(
    private val adapter: FairBidAdapter,
    private val reporter: AdEventReporter,
    private val placement: String,
    private val loadedAd: IKSdkBaseLoadedAd,
    private val placementId: String
) : AdEventListener {
    /**
     * Recomputed on each read, so a priority of 2 gives "show__2".
     */
    private val scriptName get() = "show__" + loadedAd.adPriority

    override fun onAdShown(adNetwork: String) {
        adapter.isReady = true
        reporter.reportShowed(adapter.adNetworkName, placement, scriptName, loadedAd.adPriority, loadedAd.uuid)
    }

    override fun onAdImpression(adNetwork: String) =
        reporter.reportImpression(adapter.adNetworkName, placement, scriptName, loadedAd.uuid)

    override fun onAdClicked(adNetwork: String) =
        reporter.reportClicked(adapter.adNetworkName, placement, scriptName, loadedAd.uuid)

    override fun onAdCompleted(adNetwork: String) =
        reporter.reportRewarded(adapter.adNetworkName, placement, scriptName, loadedAd.uuid)

    override fun onAdDismissed(adNetwork: String) {
        adapter.isReady = false
        reporter.reportClosed(adapter.adNetworkName, placement, scriptName, loadedAd.uuid)
        // The close is reported before the ad object is destroyed.
        loadedAd.destroyObject()
    }

    override fun onAdShowFailed(adNetwork: String, error: IKAdError) {
        // Cleared before reporting, so the adapter no longer counts as ready by the time the
        // failure is reported.
        adapter.isReady = false
        reporter.reportShowFailed(adapter.adNetworkName, placement, scriptName, error)
        loadedAd.destroyObject()
    }
}
