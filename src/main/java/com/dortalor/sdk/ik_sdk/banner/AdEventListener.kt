/*
 * Receives ad events from the loader for one screen and turns them into tracker logs and calls on
 * the caller's show listener. On load, the manager's ad view is hidden and the ad goes to
 * AdManager.handleLoadedAd. Its success path logs the show and calls onAdShowed, and its failure
 * path goes back into onAdFailed. onAdFailed logs the error and, when a collapsible banner is
 * cached, shows that instead of reporting failure. Clicks and paid events are logged with the
 * loaded ad's uuid, then the manager's fallbackUuid, then the literal "unknown".
 */
package com.dortalor.sdk.ik_sdk.banner

import com.dortalor.sdk.ik_sdk.listener.AdShowListener as AdShowCallback
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.pub.IKAdFormat
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.loader2.AdCacheManager
import com.dortalor.sdk.ik_sdk.tracking.AdEventCallback

/**
 * Holds one screen id, the caller's listener and that screen's widget detail; the detail is used
 * only when falling back to a cached collapsible banner.
 */
internal class AdEventListener(
    private val manager: AdManager,
    private val screenId: String,
    private val listener: AdShowCallback,
    private val widgetDetail: IKSdkProdWidgetDetailDto
) : AdEventCallback {
    override fun onAdLoadError(error: IKAdError, scriptName: String, adNetworkName: String) {
        // Banner path does not consume onAdLoadError callback.
    }

    override fun onAdFailed(error: IKAdError, scriptName: String, adNetworkName: String) {
        manager.tracker.logAdShowError(
            adNetworkName = adNetworkName,
            screenName = screenId,
            scriptName = scriptName,
            ikError = error
        )

        // A cached BANNER_COLLAPSE ad replaces the failure: the listener gets no onAdShowFail
        // here, and the outcome is left to showCachedAd.
        if (AdCacheManager.getCachedAd(IKAdFormat.BANNER_COLLAPSE) != null) {
            manager.showCachedAd(
                IKAdFormat.BANNER_COLLAPSE,
                scriptName,
                screenId,
                widgetDetail,
                listener
            )
            return
        }

        listener.onAdShowFail(error)
    }

    override fun onAdLoaded(adData: IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String) {
        manager.hideAdView()
        // Show failures go through reportFailure into this instance's onAdFailed, so they get the
        // same error logging and cached-banner fallback as loader failures.
        AdManager.handleLoadedAd(
            manager,
            adData,
            onShowSuccess = {
                AdEventListener.notifyAdShown(manager, adNetworkName, screenId, scriptName, listener)
            },
            onShowFailure = { error ->
                AdEventListener.reportFailure(this, scriptName, adNetworkName, error)
            }
        )
    }

    override fun onAdClicked(scriptName: String, adNetworkName: String) {
        listener.onAdClick()
        val uuid = manager.loadedAd?.uuid ?: manager.fallbackUuid ?: "unknown"
        manager.tracker.logAdClicked(
            adNetworkName = adNetworkName,
            screenName = screenId,
            scriptName = scriptName,
            uuid = uuid
        )
    }

    /**
     * Paid events are logged as impressions, with the same uuid lookup as clicks.
     */
    override fun onAdPaid(scriptName: String, adNetworkName: String) {
        val uuid = manager.loadedAd?.uuid ?: manager.fallbackUuid ?: "unknown"
        manager.tracker.logAdImpression(
            adNetworkName = adNetworkName,
            screenName = screenId,
            scriptName = scriptName,
            uuid = uuid
        )
    }

    companion object {
        private fun notifyAdShown(
            manager: AdManager,
            adNetworkName: String,
            screenId: String,
            scriptName: String,
            listener: AdShowCallback
        ) {
            // adPriority is logged as 0 when no ad is loaded.
            manager.tracker.logAdShowSuccess(
                adNetworkName = adNetworkName,
                screenName = screenId,
                scriptName = scriptName,
                adPriority = manager.loadedAd?.adPriority ?: 0,
                uuid = manager.loadedAd?.uuid ?: manager.fallbackUuid ?: "unknown"
            )
            listener.onAdShowed()
        }

        private fun reportFailure(
            eventListener: AdEventCallback,
            scriptName: String,
            adNetworkName: String,
            error: IKAdError
        ) {
            eventListener.onAdFailed(
                error = error,
                scriptName = scriptName,
                adNetworkName = adNetworkName
            )
        }
    }
}
