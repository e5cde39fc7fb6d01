package com.dortalor.sdk.ik_sdk.banner

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.pub.IKAdFormat
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.loader2.AdCacheManager
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2

//  Ad event listener for a native full-screen show: reports each event to the
//  host's tracker and forwards the outcome to the given callback.
class ItemAdListener(
    val host: AdManager,
    val placement: String,
    val callback: AdShowCallback,
    val productDetail: IKSdkProdWidgetDetailDto
) : AdEventListener2 {

    /**
     * Load failures are not reported or forwarded here, so the callback gets no result from this
     * path.
     */
    override fun onAdLoadFail(error: IKAdError, scriptName: String, adNetworkName: String) {

    }

    override fun onAdLoaded(
        loadedAd: IKSdkBaseLoadedAd,
        scriptName: String,
        adNetworkName: String
    ) {
        // Host state is reset before the new ad is prepared; a failure inside prepareShow goes
        // through onAdShowFail, so it can still fall back to a cached ad.
        host.reset()
        AdManager.prepareShow(
            host,
            loadedAd,
            IKAdFormat.NATIVE_FULL,
            { reportShowed(host, scriptName, adNetworkName, placement, callback, productDetail) },
            { code -> onAdShowFail(code, scriptName, adNetworkName) }
        )
    }

    override fun onAdShowFail(error: IKAdError, scriptName: String, adNetworkName: String) {
        host.formatTracker.reportShowFailed(adNetworkName, placement, scriptName, error)
        // Without a cached ad of this format the failure goes straight to the caller;
        // otherwise the cached ad is shown instead.
        if (AdCacheManager.getCachedAd(IKAdFormat.NATIVE_FULL) == null) {
            callback.onAdShowFail(error)
        } else {
            host.showFromCache(IKAdFormat.NATIVE_FULL, scriptName, placement, productDetail, callback)
        }
    }

    override fun onAdDismissed(scriptName: String, adNetworkName: String) {
        // The impression is reported on dismissal. The id falls back from the current ad's uuid to
        // screenId to "unknown", so the tracker never gets null.
        val impressionId = host.currentAd?.uuid ?: host.screenId ?: "unknown"
        host.formatTracker.reportImpression(adNetworkName, placement, scriptName, impressionId)
    }

    override fun onAdClicked(scriptName: String, adNetworkName: String) {
        // The caller hears of the click before the tracker does.
        callback.onAdClick()
        val impressionId = host.currentAd?.uuid ?: host.screenId ?: "unknown"
        host.formatTracker.reportClicked(adNetworkName, placement, scriptName, impressionId)
    }

    companion object {
        /**
         * Reports the successful show to the tracker, then notifies the callback
         * and records the widget detail.
         */
        fun reportShowed(
            host: AdManager,
            loader2Scene: String,
            sourceNetwork: String,
            placement: String,
            callback: AdShowCallback,
            productDetail: IKSdkProdWidgetDetailDto?
        ) {
            // With no current ad, priority is reported as 0 and the id follows the same fallback
            // as impressions.
            host.formatTracker.reportShowed(
                sourceNetwork,
                placement,
                loader2Scene,
                host.currentAd?.adPriority ?: 0,
                host.currentAd?.uuid ?: host.screenId ?: "unknown"
            )
            callback.onAdShowed()
            // productDetail may be null here; it is recorded after the callback has run.
            host.recordDetail(productDetail)
        }
    }
}
