/*
 * Turns the events of a native ad into tracker reports and AdShowListener callbacks for one
 * screen. A load goes through the host's loadOrFail. Success reports the show, notifies the
 * callback and stores the widget detail on the host. Failure goes to onAdShowFailed, which falls
 * back to a cached native ad when one exists and otherwise reports the failure to the callback.
 * Click and impression reports name the ad by the loaded ad's uuid, then the host's adUuid, then
 * "unknown".
 */
package com.dortalor.sdk.ik_sdk.banner

import com.dortalor.sdk.ik_sdk.listener.AdShowListener
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.pub.IKAdFormat
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.loader2.AdCacheManager
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import com.dortalor.sdk.ik_sdk.tracking.reportShowed

/**
 * Listens to the events of a native ad shown on [screenName], reports them to the tracker
 * and forwards them to [callback].
 */
internal class NativeAdShowHandler(
    private val host: AdManager,
    private val screenName: String,
    private val callback: AdShowListener,
    private val widgetDetail: IKSdkProdWidgetDetailDto,
) : AdEventListener2 {

    override fun onAdLoaded(adData: IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String) {
        // The host's previous load state is cleared before adData goes to loadOrFail. A failed
        // load then takes the same path as a failed show.
        host.resetLoadState()
        host.loadOrFail(
            format = IKAdFormat.NATIVE,
            adData = adData,
            onSuccess = {
                notifyShown(host, adNetworkName, screenName, scriptName, callback, widgetDetail)
            },
            onFailed = { error ->
                onAdShowFailed(error, scriptName, adNetworkName)
            },
        )
    }

    override fun onAdClicked(scriptName: String, adNetworkName: String) {
        callback.onAdClick()
        // The callback hears about the click before the tracker does.
        host.tracker.reportClicked(
            adNetworkName,
            screenName,
            scriptName,
            host.loadedAd?.uuid ?: host.adUuid ?: "unknown",
        )
    }

    /**
     * A load failure produces no report and no callback here.
     */
    override fun onAdLoadFailed(error: IKAdError, scriptName: String, adNetworkName: String) = Unit

    override fun onAdShowFailed(error: IKAdError, scriptName: String, adNetworkName: String) {
        host.tracker.reportShowFailed(adNetworkName, screenName, scriptName, error)
        // Without a cached native ad there is nothing to fall back to.
        if (AdCacheManager.getCachedAd(IKAdFormat.NATIVE) == null) {
            callback.onAdShowFail(error)
            return
        }
        // When a cached native ad exists, the same callback is passed to showFallback, and
        // onAdShowFail is not called from this method.
        host.showFallback(
            format = IKAdFormat.NATIVE,
            screenName = screenName,
            scriptName = scriptName,
            widgetDetail = widgetDetail,
            callback = callback,
        )
    }

    override fun onAdImpression(scriptName: String, adNetworkName: String) {
        host.tracker.reportImpression(
            adNetworkName,
            screenName,
            scriptName,
            host.loadedAd?.uuid ?: host.adUuid ?: "unknown",
        )
    }

    companion object {
        /**
         * Reports the show with the loaded ad's priority, or 0 when no ad is loaded. It then calls
         * onAdShowed and stores widgetDetail on the host only after that callback returns.
         */
        private fun notifyShown(
            host: AdManager,
            adNetworkName: String,
            screenName: String,
            scriptName: String,
            callback: AdShowListener,
            widgetDetail: IKSdkProdWidgetDetailDto,
        ) {
            host.tracker.reportShowed(
                adNetworkName = adNetworkName,
                screenName = screenName,
                scriptName = scriptName,
                priority = host.loadedAd?.adPriority ?: 0,
                uuid = host.loadedAd?.uuid ?: host.adUuid ?: "unknown",
            )
            callback.onAdShowed()
            host.widgetDetail = widgetDetail
        }
    }
}
