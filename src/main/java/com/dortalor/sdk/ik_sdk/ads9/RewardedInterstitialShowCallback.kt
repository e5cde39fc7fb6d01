/*
 * Forwards the full-screen events of one shown rewarded interstitial to the reporter and keeps the
 * loader's isReady flag in step: true once content shows, false after dismissal or a show failure.
 * Each report is tagged "show__" plus the ad's priority, so priority 3 gives "show__3". Every
 * report except show failure also carries the ad's uuid. On dismissal the callback also detaches
 * itself and the paid listener from the ad object.
 */
package com.dortalor.sdk.ik_sdk.ads9

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.tracking.AdEventReporter

/**
 * FullScreenContentCallback for showAd — emits showed/closed/clicked/impression/show_failed to tracking.
 */
class RewardedInterstitialShowCallback(
    private val manager: RewardedInterstitialLoader,
    private val reporter: AdEventReporter,
    private val adUnitId: String,
    private val loadedAd: IKSdkBaseLoadedAd
) : FullScreenContentCallback() {
    /**
     * Clicks are only reported; they leave isReady as it is.
     */
    override fun onAdClicked() {
        super.onAdClicked()
        manager.logFrom("showAdOnAdClicked")
        reporter.reportClicked(
            manager.networkName,
            adUnitId,
            "show__" + loadedAd.adPriority,
            loadedAd.uuid
        )
    }

    override fun onAdDismissedFullScreenContent() {
        // Dismissal and show failure both clear the flag that onAdShowedFullScreenContent sets.
        manager.isReady = false
        manager.logFrom("showAdOnAdDismissedFullScreenContent")
        reporter.reportClosed(
            manager.networkName,
            adUnitId,
            "show__" + loadedAd.adPriority,
            loadedAd.uuid
        )
        (loadedAd.loadedAd as RewardedInterstitialAd?)?.fullScreenContentCallback = null
        (loadedAd.loadedAd as RewardedInterstitialAd?)?.onPaidEventListener = null
    }

    /**
     * Failure is reported with the SDK error wrapped in IKAdError instead of the ad's uuid.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        manager.isReady = false
        reporter.reportShowFailed(
            manager.networkName,
            adUnitId,
            "show__" + loadedAd.adPriority,
            IKAdError(adError)
        )
        manager.logFrom("showAd onAdFailedToShowFullScreenContent error:$adError ")

    }

    /**
     * Impressions, like clicks, report without touching isReady.
     */
    override fun onAdImpression() {
        manager.logFrom("showAdOnAdImpression")
        reporter.reportImpression(
            manager.networkName,
            adUnitId,
            "show__" + loadedAd.adPriority,
            loadedAd.uuid
        )
    }

    override fun onAdShowedFullScreenContent() {
        manager.isReady = true
        manager.logFrom("showAdOnAdShowedFullScreenContent")
        reporter.reportShowed(
            manager.networkName,
            adUnitId,
            "show__" + loadedAd.adPriority,
            loadedAd.adPriority,
            loadedAd.uuid
        )
    }
}
