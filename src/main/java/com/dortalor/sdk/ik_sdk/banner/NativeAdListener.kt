/*
 * Routes native ad loader events to the manager, the caller's callback and the tracker, all tagged
 * with the given screen name. A successful load hands the ad to the manager together with two
 * lambdas: a show handler that reports the show, notifies the callback and marks the widget as
 * shown, and a failure handler that goes through onAdShowFailed. Impressions and clicks are
 * tracked with the loaded ad's uuid. If there is none, they fall back to the manager's fallback
 * uuid and then to "unknown".
 */
package com.dortalor.sdk.ik_sdk.banner

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.pub.IKAdFormat
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2

/** Nhận event từ loader native → tracker / callback. */
class NativeAdListener(
    private val adManager: AdManager,
    private val screenName: String,
    private val callback: AdCallback,
    private val widgetDetail: IKSdkProdWidgetDetailDto
) : AdEventListener2 {
    override fun onAdLoaded(
        adData: IKSdkBaseLoadedAd,
        scriptName: String,
        adNetworkName: String
    ) {
        adManager.onAdLoadSuccess()
        adManager.handleAdLoaded(
            adData,
            IKAdFormat.NATIVE,
            {
                val t = adManager.tracker
                // Priority is 0 when no ad is stored in the manager.
                val priority = adManager.loadedAd?.adPriority ?: 0
                val uuid = adManager.loadedAd?.uuid ?: adManager.fallbackUuid ?: "unknown"
                t.reportShowed(adNetworkName, screenName, scriptName, priority, uuid)
                callback.onAdShowed()
                adManager.markShown(widgetDetail)
            },
            { err -> onAdShowFailed(err, scriptName, adNetworkName) }
        )
    }

    override fun onAdShowFailed(
        error: IKAdError,
        scriptName: String,
        adNetworkName: String
    ) {
        // The callback is notified before the tracker report.
        callback.onAdShowFail(error)
        adManager.tracker.reportShowFailed(adNetworkName, screenName, scriptName, error)
    }

    /**
     * Load failures are ignored, so neither the callback nor the tracker hears about them.
     */
    override fun onAdLoadFailed(
        error: IKAdError,
        scriptName: String,
        adNetworkName: String
    ) {
        // không xử lý lỗi load ở đây
    }

    override fun onAdImpression(scriptName: String, adNetworkName: String) {
        // Same three-step uuid fallback as the show and click paths.
        val uuid = adManager.loadedAd?.uuid ?: adManager.fallbackUuid ?: "unknown"
        adManager.tracker.reportImpression(adNetworkName, screenName, scriptName, uuid)
    }

    override fun onAdClicked(scriptName: String, adNetworkName: String) {
        callback.onAdClick()
        val uuid = adManager.loadedAd?.uuid ?: adManager.fallbackUuid ?: "unknown"
        adManager.tracker.reportClicked(adNetworkName, screenName, scriptName, uuid)
    }
}
