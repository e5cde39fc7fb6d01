/*
 * Handles events for an ad that must be displayed as soon as it loads. On load, it clears the
 * current widget and asks host.showLoadedAd to display the ad. The deferred completes with the ad
 * when display succeeds and with null when it fails. A successful display is reported to the
 * tracker, passed to the AdShowListener, and followed by host.onWidgetShown with the widget
 * detail.
 */
package com.dortalor.sdk.ik_sdk.banner

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import com.dortalor.sdk.ik_sdk.listener.AdShowListener
import kotlinx.coroutines.CompletableDeferred

internal class NativeShowCallback(
    private val host: AdManager,
    private val deferred: CompletableDeferred<IKSdkBaseLoadedAd?>,
    private val placement: String,
    private val callback: AdShowListener,
    private val widgetDetail: IKSdkProdWidgetDetailDto
) : AdEventListener2 {

    /**
     * Load failures leave the deferred pending.
     */
    override fun onLoadFailed(error: IKAdError, scriptName: String, adNetworkName: String) {}

    override fun onAdLoaded(adData: IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String) {
        // The previous widget is cleared before the new ad is displayed.
        host.clearWidget()
        // showLoadedAd decides the outcome. On success it runs onLoadedAdShown. On failure it
        // completes the deferred with null and then calls onShowFailed, whose own complete call
        // then has no effect.
        host.showLoadedAd(
            adData = adData,
            onShowed = { onLoadedAdShown(adData, scriptName, adNetworkName) },
            onFail = { err: IKAdError ->
                deferred.complete(null)
                onShowFailed(err, scriptName, adNetworkName)
            },
        )
    }

    private fun onLoadedAdShown(
        adData: IKSdkBaseLoadedAd,
        scriptName: String,
        adNetworkName: String
    ) {
        deferred.complete(adData)
        host.tracker.reportShowed(
            adNetworkName,
            placement,
            "bnClC1Bn_" + scriptName,
            host.currentAd?.adPriority ?: 0,
            host.currentAd?.uuid ?: host.currentUuid ?: "unknown"
        )
        // The listener hears of the show only after the tracker report, and the host then receives
        // the widget detail.
        callback.onAdShowed()
        host.onWidgetShown(widgetDetail)
    }

    override fun onAdClicked(scriptName: String, adNetworkName: String) {
        callback.onAdClick()
        val uuid = host.currentAd?.uuid ?: host.currentUuid ?: "unknown"
        // Clicks and dismissals carry the bnClC1_bn_ prefix, while show and show-failure reports
        // use bnClC1Bn_.
        host.tracker.reportClicked(
            adNetworkName,
            placement,
            "bnClC1_bn_" + scriptName,
            uuid
        )
    }

    override fun onAdDismissed(scriptName: String, adNetworkName: String) {
        val uuid = host.currentAd?.uuid ?: host.currentUuid ?: "unknown"
        // A dismissal is reported as an impression, using the same uuid fallback as clicks.
        host.tracker.reportImpression(
            adNetworkName,
            placement,
            "bnClC1_bn_" + scriptName,
            uuid
        )
    }

    override fun onShowFailed(error: IKAdError, scriptName: String, adNetworkName: String) {
        deferred.complete(null)
        host.tracker.reportShowFailed(adNetworkName, placement, "bnClC1Bn_" + scriptName, error)
    }
}
