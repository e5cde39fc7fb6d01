/*
 * Handles native-banner ad events for one placement, reporting them through controller.tracker and
 * an AdShowListener. On load it resets controller state and passes the ad to
 * AdManager.handleLoaded. The success lambda reports the load, tells the callback, and shows the
 * banner; the failure lambda feeds back into onAdShowFail. A show failure is always reported, then
 * retried from a cached NATIVE_BANNER if AdCacheManager holds one, and otherwise passed to the
 * callback.
 */
package com.dortalor.sdk.ik_sdk.banner

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.pub.IKAdFormat
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.loader2.AdCacheManager
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import com.dortalor.sdk.ik_sdk.listener.AdShowListener

internal class AdShowFailedAction(
    private val controller: AdManager,
    private val placement: String,
    private val callback: AdShowListener,
    private val widgetDetail: IKSdkProdWidgetDetailDto
) : AdEventListener2 {

    companion object {
        fun notifyLoadError(
            listener: AdShowFailedAction,
            scriptName: String,
            adNetworkName: String,
            error: IKAdError
        ) {
            listener.onAdShowFail(error, scriptName, adNetworkName)
        }

        /**
         * Order matters: the load is reported, then the callback hears onAdShowed, and only then
         * does showBanner display the widget.
         */
        fun reportLoadedAndShow(
            ctrl: AdManager,
            adNetworkName: String,
            placement: String,
            scriptName: String,
            callback: AdShowListener,
            widgetDetail: IKSdkProdWidgetDetailDto
        ) {
            // With no loaded ad the priority is 0; the id falls back from loadedAd's uuid to
            // fallbackUuid to "unknown", e.g. both null gives "unknown".
            ctrl.tracker.reportLoaded(
                adNetworkName, placement, scriptName,
                ctrl.loadedAd?.adPriority ?: 0, ctrl.loadedAd?.uuid ?: ctrl.fallbackUuid ?: "unknown"
            )
            callback.onAdShowed()
            ctrl.showBanner(widgetDetail)
        }
    }

    override fun onAdLoadFail(error: IKAdError, scriptName: String, adNetworkName: String) {
        // Load failures are not reported for this placement.
    }

    override fun onAdLoaded(adData: IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String) {
        controller.resetState()
        // The format is fixed to NATIVE_BANNER whatever kind of ad was loaded.
        AdManager.handleLoaded(
            controller, adData, IKAdFormat.NATIVE_BANNER,
            { reportLoadedAndShow(controller, adNetworkName, placement, scriptName, callback, widgetDetail) },
            { err: IKAdError -> notifyLoadError(this, scriptName, adNetworkName, err) }
        )
    }

    override fun onAdImpression(scriptName: String, adNetworkName: String) {
        controller.tracker.reportImpression(
            adNetworkName, placement, scriptName,
            controller.loadedAd?.uuid ?: controller.fallbackUuid ?: "unknown"
        )
    }

    override fun onAdShowFail(error: IKAdError, scriptName: String, adNetworkName: String) {
        // The failure is reported before the cache check, so it is tracked even when the fallback
        // then shows an ad successfully.
        controller.tracker.reportShowFailed(adNetworkName, placement, scriptName, error)
        // Fall back to a cached native banner when one is available.
        if (AdCacheManager.getCachedAd(IKAdFormat.NATIVE_BANNER) == null) {
            callback.onAdShowFail(error)
            return
        }
        // The same callback is passed on, so the retry's outcome, not this error, is what the
        // callback receives.
        controller.showAd(IKAdFormat.NATIVE_BANNER, scriptName, placement, widgetDetail, callback)
    }

    override fun onAdClick(scriptName: String, adNetworkName: String) {
        // The callback is notified before the click is reported to the tracker.
        callback.onAdClick()
        controller.tracker.reportClicked(
            adNetworkName, placement, scriptName,
            controller.loadedAd?.uuid ?: controller.fallbackUuid ?: "unknown"
        )
    }
}
