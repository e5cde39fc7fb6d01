/*
 * Shows a loaded Ad Manager rewarded interstitial on the given activity. It waits for the loader's
 * ad and reports NOT_VALID_ADS_TO_SHOW when there is none. Otherwise it attaches the paid event
 * listener and a ShowAdCallback, then shows the ad, reporting a reward through AdEventReporter
 * when the user earns one.
 */
package com.dortalor.sdk.ik_sdk.ads4

import android.app.Activity
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.tracking.AdEventReporter

/**
 * Coroutine cho show AdManager RewardedInterstitial ad.
 */
class RewardedInterstitialShowCoroutine(
    val loader: AdManagerLoader,
    val reporter: AdEventReporter,
    val adUnitId: String,
    val activity: Activity
) {
    suspend operator fun invoke() {
        val ad = loader.awaitLoadedAd(8)

        // Either a missing wrapper or a null loadedAd ends the show here with a single failure
        // report.
        if (ad == null || (ad.loadedAd as RewardedInterstitialAd?) == null) {
            loader.logMessage("not valid Ad")
            reporter.reportShowFailed(
                loader.adUnitName,
                adUnitId,
                "show_",
                IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW)
            )
            return
        }

        (ad.loadedAd as RewardedInterstitialAd?)?.onPaidEventListener =
            loader.createPaidEventListener(ad.loadedAd as RewardedInterstitialAd?, adUnitId)
        // Both callbacks are assigned before show() so events raised during the show reach them.
        loader.logMessage("showAd start show")
        (ad.loadedAd as RewardedInterstitialAd?)?.fullScreenContentCallback =
            ShowAdCallback(loader, reporter, adUnitId, ad)
        (ad.loadedAd as RewardedInterstitialAd?)?.show(activity) { rewardItem ->
            onUserEarnedReward(reporter, loader, adUnitId, ad, rewardItem)
        }
    }

    private fun onUserEarnedReward(
        reporter: AdEventReporter,
        loader: AdManagerLoader,
        placement: String,
        ad: IKSdkBaseLoadedAd,
        rewardItem: RewardItem
    ) {
        // The unit id given to this class is reported as the placement, together with the loaded
        // ad's uuid.
        reporter.reportRewarded(loader.adUnitName, placement, "show_", ad.uuid)
    }
}
