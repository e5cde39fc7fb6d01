/*
 * Turns the show events of one loaded rewarded ad into AdEventReporter calls keyed by placement, a
 * priority-based source string and the ad's uuid. Display sets the adapter's isReady flag.
 * Dismissal and show failure clear the flag, then release the ad: the MaxRewardedAd is destroyed
 * and its listeners detached, the adapter's show listener is cleared and the loaded-ad wrapper is
 * destroyed. showRewardedLambda creates one instance per show.
 */
package com.dortalor.sdk.ik_sdk.ads2

import com.applovin.mediation.ads.MaxRewardedAd
import com.fyber.fairbid.ads.ImpressionData
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener
import com.dortalor.sdk.ik_sdk.tracking.AdEventReporter

/**
 * Tracks the rewarded show lifecycle and releases the ad once it is closed or fails to show.
 */
class RewardedShowListener(
    val analytics: AdEventReporter,
    val adapter: MaxRewardedAdapter,
    val placement: String,
    val validLoadedAd: IKSdkBaseLoadedAd
) : AdEventListener {

    override fun onAdDisplayedEvent(adNetwork: String) {
        adapter.isReady = true
        adapter.logDebug("onAdDisplayed")
        val adNetworkName = adapter.adNetworkName
        // For an ad priority of 2 the source is "show__2"; the click, close, failure and
        // impression reports use the same format.
        val source = "show__${validLoadedAd.adPriority}"
        analytics.reportShowed(adNetworkName, placement, source, validLoadedAd.adPriority, validLoadedAd.uuid)
    }

    override fun onAdHiddenEvent(adNetwork: String) {
        // The reward report uses the adapter's unitId and a fixed "show_" source, not the network
        // name and priority that the other reports use.
        analytics.reportRewarded(
            adapter.unitId,
            placement,
            "show_",
            validLoadedAd.uuid
        )
    }

    override fun onAdDismissed(adNetwork: String) {
        adapter.isReady = false
        val adNetworkName = adapter.adNetworkName
        val source = "show__${validLoadedAd.adPriority}"
        analytics.reportClosed(adNetworkName, placement, source, validLoadedAd.uuid)
        val ad = (validLoadedAd.loadedAd as MaxRewardedAd?)
        ad?.destroy()
        (validLoadedAd.loadedAd as MaxRewardedAd?)?.setListener(null)
        (validLoadedAd.loadedAd as MaxRewardedAd?)?.setRevenueListener(null)
        // onAdShowFailed runs the same release sequence, so either ending leaves the adapter with
        // no show listener and the wrapper destroyed.
        adapter.clearShowListener()
        validLoadedAd.destroyObject()
    }

    override fun onAdClickedEvent(adNetwork: String) {
        analytics.reportClicked(
            adapter.adNetworkName,
            placement,
            "show__${validLoadedAd.adPriority}",
            validLoadedAd.uuid
        )
    }

    override fun onAdShowFailed(adNetwork: String, error: IKAdError) {
        adapter.isReady = false
        analytics.reportShowFailed(
            adapter.adNetworkName,
            placement,
            "show__${validLoadedAd.adPriority}",
            error
        )
        val ad = (validLoadedAd.loadedAd as MaxRewardedAd?)
        ad?.destroy()
        (validLoadedAd.loadedAd as MaxRewardedAd?)?.setListener(null)
        (validLoadedAd.loadedAd as MaxRewardedAd?)?.setRevenueListener(null)
        adapter.clearShowListener()
        validLoadedAd.destroyObject()
        adapter.logDebug("showAd onAdDisplayFailed error")
    }

    override fun onRevenuePaid(impressionData: ImpressionData?) {
        // no-op
    }

    override fun onAdRevenuePaid(adUnit: String, impressionData: ImpressionData?) {
    }

    override fun onAdFinished(adNetwork: String) {
        // The impression is reported when the ad finishes, not when it is displayed.
        analytics.reportImpression(
            adapter.adNetworkName,
            placement,
            "show__${validLoadedAd.adPriority}",
            validLoadedAd.uuid
        )
    }
}
