/*
 * Turns ad-network events for one placement into a result on a CompletableDeferred and into
 * tracker reports. A load completes the deferred with the ad, a show failure completes it with
 * null, and clicks are also passed on to the AdShowListener. Every report prefixes the script name
 * with bnClC1Il_ and takes the uuid from host.currentAd, then host.currentUuid, then "unknown".
 */
package com.dortalor.sdk.ik_sdk.banner

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import com.dortalor.sdk.ik_sdk.listener.AdShowListener
import kotlinx.coroutines.CompletableDeferred

internal class NativeLoadCallback(
    private val deferred: CompletableDeferred<IKSdkBaseLoadedAd?>,
    private val host: AdManager,
    private val placement: String,
    private val callback: AdShowListener
) : AdEventListener2 {

    /**
     * Load failures leave the deferred pending, because only onAdLoaded or onShowFailed complete
     * it.
     */
    override fun onLoadFailed(error: IKAdError, scriptName: String, adNetworkName: String) {}

    override fun onAdLoaded(adData: IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String) {
        // CompletableDeferred.complete has no effect once the deferred is completed, so whichever
        // of a load or a show failure arrives first decides the result.
        deferred.complete(adData)
        // Priority falls back to 0 when there is no currentAd.
        host.tracker.reportShowed(
            adNetworkName,
            placement,
            "bnClC1Il_" + scriptName,
            host.currentAd?.adPriority ?: 0,
            host.currentAd?.uuid ?: host.currentUuid ?: "unknown"
        )
    }

    override fun onAdClicked(scriptName: String, adNetworkName: String) {
        callback.onAdClick()
        val uuid = host.currentAd?.uuid ?: host.currentUuid ?: "unknown"
        host.tracker.reportClicked(
            adNetworkName,
            placement,
            "bnClC1Il_" + scriptName,
            uuid
        )
    }

    override fun onAdDismissed(scriptName: String, adNetworkName: String) {
        val uuid = host.currentAd?.uuid ?: host.currentUuid ?: "unknown"
        host.tracker.reportImpression(
            adNetworkName,
            placement,
            "bnClC1Il_" + scriptName,
            uuid
        )
    }

    override fun onShowFailed(error: IKAdError, scriptName: String, adNetworkName: String) {
        deferred.complete(null)
        host.tracker.reportShowFailed(adNetworkName, placement, "bnClC1Il_" + scriptName, error)
    }
}
