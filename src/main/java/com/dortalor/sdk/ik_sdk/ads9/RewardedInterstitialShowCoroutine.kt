/*
 * Waits for a loaded rewarded interstitial from the loader, then shows it on the given Activity.
 * If neither a wrapper nor a loaded ad object comes back, it logs, reports a NOT_VALID_ADS_TO_SHOW
 * show failure tagged "show_", and returns without showing. Otherwise later full-screen events go
 * to RewardedInterstitialShowCallback, and an earned reward goes to reportRewarded.
 */
package com.dortalor.sdk.ik_sdk.ads9

import android.app.Activity
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.loader.AdLoadManager
import com.dortalor.sdk.ik_sdk.tracking.AdEventReporter

class RewardedInterstitialShowCoroutine(
    private val manager: RewardedInterstitialLoader,
    private val reporter: AdEventReporter,
    private val adUnitId: String,
    private val activity: Activity
) {
    /**
     * Suspends via [AdLoadManager.awaitAd] until an ad is available, then invokes `show()` on the
     * Activity context. Stops early if there is no valid ad.
     */
    suspend fun run() {
        val ad = (manager as AdLoadManager).awaitAd(8)
        // A loaded object of another type makes this cast throw rather than reach the failure
        // branch.
        val readyAd = ad?.loadedAd as RewardedInterstitialAd?
        if (ad == null || readyAd == null) {
            manager.logFrom("not valid Ad")
            reporter.reportShowFailed(
                manager.networkName,
                adUnitId,
                "show_",
                IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW)
            )
            return
        }
        // The paid listener and content callback are set before show() so events raised by showing
        // reach them.
        readyAd.onPaidEventListener = manager.createPaidListener(readyAd, adUnitId)
        manager.logFrom("showAd start show")
        readyAd.fullScreenContentCallback = RewardedInterstitialShowCallback(manager, reporter, adUnitId, ad)
        // The reward lambda reports with the same wrapper's uuid, tying the reward to this shown
        // ad.
        readyAd.show(activity) { item -> reportRewardEarned(reporter, manager, adUnitId, ad, item) }
    }

    companion object {
        private fun reportRewardEarned(
            reporter: AdEventReporter,
            manager: RewardedInterstitialLoader,
            adUnitId: String,
            ad: IKSdkBaseLoadedAd,
            item: RewardItem
        ) {
            reporter.reportRewarded(manager.networkName, adUnitId, "show_", ad.uuid)
        }
    }
}
