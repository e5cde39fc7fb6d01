/*
 * Turns ad events for one placement and format into calls on an AdShowListener, plus AdTracker
 * show events. On load it resets the controller and launches a coroutine on the controller's scope
 * to show the ad AdCacheManager holds. That show reports success through notifyShowed and failure
 * back into this object's onAdShowFail, so both outcomes reach showCallback with a tracked event.
 * Impressions are only tracked, while clicks reach the callback and are also tracked.
 */
package com.dortalor.sdk.ik_sdk.banner

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.pub.IKAdFormat
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.analytics.AdTracker
import com.dortalor.sdk.ik_sdk.loader2.AdCacheManager
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import com.dortalor.sdk.ik_sdk.listener.AdShowListener

internal class AdShowFailCoroutine(
    private val controller: AdManager,
    private val format: IKAdFormat,
    private val widgetDetail: IKSdkProdWidgetDetailDto,
    private val showCallback: AdShowListener,
    private val placement: String
) : AdEventListener2 {

    companion object {
        /**
         * The callback is told first, then a "showed" event is tracked with format and placement
         * but without script or network names.
         */
        fun notifyShowed(listener: AdShowListener, format: IKAdFormat, placement: String) {
            listener.onAdShowed()
            AdTracker.trackAdShow(format.value, "showed", placement)
        }

        /**
         * Routes a show error through the listener's own onAdShowFail, so it gets the same
         * callback and "show_failed" tracking as a failure the network reports.
         */
        fun notifyError(listener: AdShowFailCoroutine, scriptName: String, adNetworkName: String, error: IKAdError) {
            listener.onAdShowFail(error, scriptName, adNetworkName)
        }
    }

    override fun onAdLoadFail(error: IKAdError, scriptName: String, adNetworkName: String) {
        // Load failures are not reported for this placement.
    }

    override fun onAdLoaded(adData: IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String) {
        controller.resetState()
        // The cached ad is read once, here, and captured for the coroutine; the loaded adData
        // itself is not handed to the show call.
        val cachedAd = AdCacheManager.cachedAd
        val onShowed = { notifyShowed(showCallback, format, placement) }
        val onError = { err: IKAdError -> notifyError(this, scriptName, adNetworkName, err) }
        // The show runs asynchronously, so onAdLoaded returns before the ad appears and both
        // callbacks fire later from this coroutine.
        controller.scope.launch {
            controller.showCachedAd(cachedAd, onError, format, widgetDetail, onShowed)
        }
    }

    override fun onAdImpression(scriptName: String, adNetworkName: String) {
        AdTracker.trackAdShow(
            format.value,
            "impression",
            placement,
            "script_name" to scriptName,
            "ad_network" to adNetworkName
        )
    }

    /**
     * The error code is sent to tracking as a string, and the message is sent unchanged.
     */
    override fun onAdShowFail(error: IKAdError, scriptName: String, adNetworkName: String) {
        showCallback.onAdShowFail(error)
        AdTracker.trackAdShow(
            format.value,
            "show_failed",
            placement,
            "error_code" to error.code.toString(),
            "message" to error.message
        )
    }

    override fun onAdClick(scriptName: String, adNetworkName: String) {
        showCallback.onAdClick()
        AdTracker.trackAdShow(
            format.value,
            "clicked",
            placement,
            "script_name" to scriptName,
            "ad_network" to adNetworkName
        )
    }
}
