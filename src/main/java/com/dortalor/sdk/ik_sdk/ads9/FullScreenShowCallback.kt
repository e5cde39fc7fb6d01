/*
 * Relays the show events of an AdMob full-screen ad (interstitial, app open, rewarded or rewarded
 * interstitial) to an AdEventReporter under the loader's network and the show's placement. It sets
 * the loader's isReady to true while the ad is on screen and back to false when the ad closes or
 * fails to show. On close it also removes its callbacks from the ad and destroys the loaded ad,
 * and on failure it destroys the ad too.
 */
package com.dortalor.sdk.ik_sdk.ads9

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.loader.AdLoadManager
import com.dortalor.sdk.ik_sdk.tracking.AdEventReporter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd

/**
 * FullScreenContentCallback of a full-screen ad (app open, interstitial, rewarded) while it is
 * shown: reports showed/closed/clicked/impression/show_failed through [reporter] and marks the
 * adapter's full-screen ad as showing; on dismiss it unhooks its callbacks from the ad.
 */
class FullScreenShowCallback(
    private val loader: AdLoadManager,
    private val reporter: AdEventReporter,
    private val placement: String,
    private val loadedAd: IKSdkBaseLoadedAd
) : FullScreenContentCallback() {
    /**
     * Worked out on every read, e.g. an ad of priority 3 gives "show__3".
     */
    private val scriptName get() = "show__" + loadedAd.adPriority

    override fun onAdClicked() {
        loader.log("showAdOnAdClicked")
        reporter.reportClicked(loader.adNetworkName, placement, scriptName, loadedAd.uuid)
    }

    override fun onAdDismissedFullScreenContent() {
        // Cleared before the close is reported, so a listener that reacts to the close already
        // sees the adapter as not showing.
        loader.isReady = false
        loader.log("showAdOnAdDismissedFullScreenContent")
        reporter.reportClosed(loader.adNetworkName, placement, scriptName, loadedAd.uuid)
        // Each AdMob type has its own setters, so the callback and paid listener are cleared per
        // type; any other object is left alone.
        when (val ad = loadedAd.loadedAd) {
            is InterstitialAd -> { ad.fullScreenContentCallback = null; ad.onPaidEventListener = null }
            is AppOpenAd -> { ad.fullScreenContentCallback = null; ad.onPaidEventListener = null }
            is RewardedAd -> { ad.fullScreenContentCallback = null; ad.onPaidEventListener = null }
            is RewardedInterstitialAd -> { ad.fullScreenContentCallback = null; ad.onPaidEventListener = null }
        }
        // The loaded ad is destroyed only after its callbacks are detached.
        loadedAd.destroyObject()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        loader.isReady = false
        // The AdMob error is wrapped in the SDK's IKAdError for the report.
        reporter.reportShowFailed(loader.adNetworkName, placement, scriptName, IKAdError(adError))
        loader.log("showAd onAdFailedToShowFullScreenContent error:$adError ")
        loadedAd.destroyObject()
    }

    override fun onAdImpression() {
        loader.log("showAdOnAdImpression")
        reporter.reportImpression(loader.adNetworkName, placement, scriptName, loadedAd.uuid)
    }

    override fun onAdShowedFullScreenContent() {
        // Stays true from here until the ad is dismissed or fails to show.
        loader.isReady = true
        loader.log("showAdOnAdShowedFullScreenContent")
        reporter.reportShowed(loader.adNetworkName, placement, scriptName, loadedAd.adPriority, loadedAd.uuid)
    }
}

/** The show callbacks of the AdMob full-screen formats, as their show paths name them. */
typealias AppOpenShowCallback = FullScreenShowCallback
typealias InterstitialFullScreenCallback = FullScreenShowCallback
typealias RewardedFullScreenCallback = FullScreenShowCallback
