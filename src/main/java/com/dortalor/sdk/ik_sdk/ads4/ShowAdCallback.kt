/*
 * Passes the full-screen events of a shown rewarded interstitial to AdEventReporter. Each report
 * carries the unit name, the placement and the label "show__" followed by the ad's priority, and
 * most reports also carry the ad's uuid. Loader logging is turned on when the ad shows and off
 * when it is dismissed or fails to show. Dismissal also detaches this callback and the paid-event
 * listener from the ad.
 */
package com.dortalor.sdk.ik_sdk.ads4

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.tracking.AdEventReporter

internal class ShowAdCallback(
    val loader: AdManagerLoader,
    val listener: AdEventReporter,
    val placement: String,
    val loadedAd: IKSdkBaseLoadedAd
) : FullScreenContentCallback() {

    override fun onAdClicked() {
        super.onAdClicked()
        loader.logMessage("showAdOnAdClicked")
        // The click report is tagged with the same label and uuid as the impression and show
        // reports, so they can be matched.
        listener.reportClicked(
            loader.getAdUnitName(),
            placement,
            "show__" + loadedAd.adPriority,
            loadedAd.uuid
        )
    }

    override fun onAdDismissedFullScreenContent() {
        loader.setLoggingEnabled(false)
        loader.logMessage("showAdOnAdDismissedFullScreenContent")
        // After reporting the close, both listeners are set to null on the underlying ad so it
        // holds no further reference to this callback or its paid handler.
        listener.reportClosed(loader.getAdUnitName(), placement, "show__" + loadedAd.adPriority, loadedAd.uuid)

        (loadedAd.loadedAd as RewardedInterstitialAd?)?.fullScreenContentCallback = null

        (loadedAd.loadedAd as RewardedInterstitialAd?)?.onPaidEventListener = null
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        loader.setLoggingEnabled(false)
        // The failure report carries the wrapped error but no uuid, and unlike dismissal the ad's
        // listeners stay attached.
        listener.reportShowFailed(
            loader.getAdUnitName(),
            placement,
            "show__" + loadedAd.adPriority,
            IKAdError(error)
        )
        loader.logMessage("showAd onAdFailedToShowFullScreenContent error:$error ")
    }

    override fun onAdImpression() {
        loader.logMessage("showAdOnAdImpression")
        listener.reportImpression(
            loader.getAdUnitName(),
            placement,
            "show__" + loadedAd.adPriority,
            loadedAd.uuid
        )
    }

    override fun onAdShowedFullScreenContent() {
        // Logging is turned on here and back off by dismissal or show failure, so loader messages
        // are recorded only while the ad is on screen.
        loader.setLoggingEnabled(true)
        loader.logMessage("showAdOnAdShowedFullScreenContent")
        listener.reportShowed(
            loader.getAdUnitName(),
            placement,
            "show__" + loadedAd.adPriority,
            loadedAd.adPriority,
            loadedAd.uuid
        )
    }
}
