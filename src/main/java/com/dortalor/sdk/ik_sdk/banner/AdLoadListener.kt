/*
 * Connects one ad request to a waiting coroutine and to a show listener. When the network loads an
 * ad, the host's layout is prepared and AdController2 renders it as a collapsible banner. On
 * success the deferred is completed with the ad, a show is reported, the listener is notified and
 * the controller is told the ad was shown. On failure the deferred is completed with null and a
 * show failure is reported. Clicks and dismissals go to the host's tracker under an impression id
 * taken from the current ad.
 */
package com.dortalor.sdk.ik_sdk.banner

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.pub.IKAdFormat
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import kotlinx.coroutines.CompletableDeferred
import com.dortalor.sdk.ik_sdk.listener.AdShowListener

internal class AdLoadListener(
    private val host: AdController2,
    private val deferred: CompletableDeferred<Any?>,
    private val placement: String,
    private val listener: AdShowListener,
    private val widgetDetail: IKSdkProdWidgetDetailDto?,
) : AdEventListener2 {

    override fun onLoaded(adData: IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String) {
        host.prepareLayout()
        // The format is fixed here, whatever network delivered the ad.
        val format = IKAdFormat.BANNER_COLLAPSE_C2
        AdController2.loadAd(
            host, adData, format = format,
            onSuccess = {
                completeLoad(deferred, adData, host, adNetworkName, placement, scriptName, listener, widgetDetail)
            },
            onFailure = {
                failLoad(deferred, this, scriptName, adNetworkName, it)
            }
        )
    }

    /**
     * Does nothing, so neither the deferred nor the tracker is touched on this path.
     */
    override fun onLoadFailed(error: IKAdError, scriptName: String, adNetworkName: String) = Unit

    override fun onAdClicked(scriptName: String, adNetworkName: String) {
        listener.onAdClick()
        val currentAd = AdController2.currentAd(host)
        // Falls back from the current ad's uuid to the controller's uuid and then to "unknown", so
        // the click report always has an impression id.
        val impressionId = currentAd?.uuid ?: AdController2.currentUuid(host) ?: "unknown"
        host.tracker().reportClicked(adNetworkName, placement, "bnClC2Nt_$scriptName", impressionId)
    }

    override fun reportLoadFailure(error: IKAdError, scriptName: String, adNetworkName: String) {
        deferred.complete(null)
        host.tracker().reportShowFailed(adNetworkName, placement, "bnClC2Nt_$scriptName", error)
    }

    override fun reportDismissed(scriptName: String, adNetworkName: String) {
        val currentAd = AdController2.currentAd(host)
        val impressionId = currentAd?.uuid ?: AdController2.currentUuid(host) ?: "unknown"
        host.tracker().reportImpression(adNetworkName, placement, "bnClC2Nt_$scriptName", impressionId)
    }

    private companion object {
        fun completeLoad(
            deferred: CompletableDeferred<Any?>,
            ad: IKSdkBaseLoadedAd,
            host: AdController2,
            adNetworkName: String,
            placement: String,
            scriptName: String,
            listener: AdShowListener,
            widgetDetail: IKSdkProdWidgetDetailDto?,
        ) {
            // Completed first, so the awaiting caller gets the ad before the tracking and listener
            // calls run; a later complete on the same deferred returns false and changes nothing.
            deferred.complete(ad)
            val currentAd = AdController2.currentAd(host)
            // When there is no current ad, priority 0 is reported.
            host.tracker().reportShowed(
                adNetworkName, placement, "bnClC2Nt_$scriptName",
                currentAd?.adPriority ?: 0,
                (currentAd?.uuid ?: AdController2.currentUuid(host) ?: "unknown")
            )
            listener.onAdShowed()
            AdController2.onShown(host, widgetDetail)
        }

        fun failLoad(
            deferred: CompletableDeferred<Any?>,
            listener: AdLoadListener,
            scriptName: String,
            adNetworkName: String,
            err: IKAdError,
        ) {
            deferred.complete(null)
            listener.reportLoadFailure(err, scriptName, adNetworkName)
        }
    }
}
