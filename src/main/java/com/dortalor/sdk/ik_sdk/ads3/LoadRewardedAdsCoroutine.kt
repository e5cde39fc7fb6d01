package com.dortalor.sdk.ik_sdk.ads3

import android.app.Activity
import com.fyber.fairbid.ads.Rewarded
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKCustomEventData
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.tracking.AdEventReporter

/**
 * Coroutine that caches the FairBid rewarded units which are available
 * and then shows the ready ad.
 */
internal class LoadRewardedAdsCoroutine(
    private val controller: FairBidAdapter,
    private val errorReporter: AdEventReporter,
    private val placement: String,
    private val activity: Activity
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = invoke()

    suspend operator fun invoke() {
        // Sort custom events when there is more than one; a failure is ignored.
        runCatching {
            // Lists of zero or one entry are left as they are.
            if (controller.customEvents.size > 1) {
                controller.customEvents.sortWith(AdPriorityComparator())
            }
        }

        // Keep only the rewarded units that are available to show.
        val availableNetworks = controller.customEvents.filter { customEvent ->
            Rewarded.isAvailable(customEvent.unitValue)
        }

        // Cache a loaded ad for the available units.
        for (network in availableNetworks) {
            val existingAd = controller.loadedAds.find { network.unitValue == it.unitId }
            if (existingAd == null) {
                // Falls back to 0 when p is null. The show priority is taken from the current top
                // loaded ad, or 0 when none is loaded.
                val newLoadedAd = IKSdkBaseLoadedAd(
                    network.unitValue,
                    network,
                    network.p ?: 0,
                    controller.findTopAd(controller.loadedAds, controller.loadedAdsMutex)?.showPriority
                        ?: 0
                )
                newLoadedAd.adNetwork = controller.adNetwork
                newLoadedAd.adFormat = controller.adFormat
                // Stamps the load time as now, since FairBid already reports the unit as
                // available.
                newLoadedAd.lastTimeLoaded = System.currentTimeMillis()
                controller.addLoadedAd(newLoadedAd)
            }
        }

        // Pick the ready ad and show it.
        val loadedAd = controller.getReadyAd<IKCustomEventData>(8)
        val adNetworkId =
            (loadedAd?.loadedAd as IKCustomEventData?)?.unitValue ?: ""
        // An empty id means no ready ad was found. Availability is checked again because the ready
        // ad may name a unit FairBid no longer has ready.
        if (adNetworkId.isBlank() || !Rewarded.isAvailable(adNetworkId)) {
            controller.log("not valid Ad")
            val errorAd = IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW)
            errorReporter.onShowFailed(controller.adNetwork, placement, "", errorAd)
        } else {
            // Set a listener to handle the events of the shown ad.
            if (loadedAd != null) {
                // Set before Rewarded.show so the listener is in place when the show events
                // arrive.
                loadedAd.setListener(
                    RewardedShowListener(controller, errorReporter, placement, loadedAd, adNetworkId)
                )
            }

            // Display the ad.
            controller.log("showAd start show")
            Rewarded.show(adNetworkId, activity)
        }
    }
}
