/*
 * Shows a cached rewarded ad as a suspend function of a scope. It takes a ready ad from
 * RewardedAdNetwork and reports a show failure if there is none. Otherwise it attaches the revenue
 * listener and the full-screen callback, shows the ad, and reports a reward event when the user
 * earns one.
 */
package com.dortalor.sdk.ik_sdk.ads9

import android.app.Activity
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.tracking.AdEventReporter
import kotlinx.coroutines.CoroutineScope

class RewardedAdShowCoroutine(
    private val network: RewardedAdNetwork,
    private val reporter: AdEventReporter,
    private val placement: String,
    private val activity: Activity,
) : suspend (CoroutineScope) -> Unit {
    companion object {
        /**
         * Reports only the network name, the placement and the ad's uuid; the reward item's type
         * and amount are not passed on.
         */
        fun onUserEarnedReward(
            eventReporter: AdEventReporter,
            network: RewardedAdNetwork,
            placement: String,
            ad: IKSdkBaseLoadedAd,
            it: RewardItem,
        ) {
            eventReporter.reportRewarded(
                network.adNetworkName,
                placement,
                "show_",
                ad.uuid
            )
        }
    }

    override suspend fun invoke(scope: CoroutineScope) {
        val ad = network.getReadyAd(8)
        // The cast gives null when loadedAd is null, and it throws if loadedAd holds another type.
        val adNative = ad?.loadedAd as RewardedAd?
        if (ad == null || adNative == null) {
            network.logMessage("not valid Ad")
            reporter.reportShowFailed(
                network.adNetworkName,
                placement,
                "show_",
                IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW)
            )
            return
        }

        // Both listeners are set before show() so that events from this display reach them.
        adNative.onPaidEventListener = network.createPaidListener(adNative, placement)

        network.logMessage("showAd start show")
        adNative.fullScreenContentCallback = RewardedFullScreenCallback(
            network, reporter, placement, ad
        )
        adNative.show(activity) { rewardItem ->
            onUserEarnedReward(reporter, network, placement, ad, rewardItem)
        }
    }
}
