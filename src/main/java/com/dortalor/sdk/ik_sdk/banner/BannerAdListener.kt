/*
 * Receives ad events for one banner placement and forwards them to the banner's tracker and to the
 * caller's AdShowListener. Impressions, clicks and shows are reported with a script id taken from
 * the banner's current ad, then its last ad uuid, then "unknown". A failure is tracked and then
 * falls back to a cached BANNER ad, or tells the listener the show failed. A loaded ad goes to
 * AdController2.showLoadedAd with two callbacks: on success reportShown tracks the show and
 * notifies both the listener and the banner, and on a show error reportFailure sends it back into
 * onAdFailed.
 */
package com.dortalor.sdk.ik_sdk.banner

import com.dortalor.sdk.ik_sdk.listener.AdShowListener
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.pub.IKAdFormat
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.loader2.AdCacheManager
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2

class BannerAdListener(
    private val banner: AdController2,
    private val placement: String,
    private val listener: AdShowListener,
    private val detail: IKSdkProdWidgetDetailDto
) : AdEventListener2 {

    override fun onAdImpression(scriptName: String, adNetworkName: String) {
        // Uses the last uuid when no ad is current, so the impression is still attributed; the id
        // is "unknown" only when both are null.
        val scriptId = banner.currentAd?.uuid ?: banner.lastAdUuid ?: "unknown"
        banner.tracker.reportImpression(adNetworkName, placement, scriptName, scriptId)
    }

    override fun onAdClicked(scriptName: String, adNetworkName: String) {
        listener.onAdClick()
        val scriptId = banner.currentAd?.uuid ?: banner.lastAdUuid ?: "unknown"
        banner.tracker.reportClicked(adNetworkName, placement, scriptName, scriptId)
    }

    override fun onAdFailed(
        error: IKAdError,
        scriptName: String,
        adNetworkName: String
    ) {
        banner.tracker.reportAdFail(adNetworkName, placement, scriptName, error)
        // Fall back to a cached banner, else report the failure
        val format = IKAdFormat.BANNER
        // With no cached BANNER ad the failure ends here. When a cached ad exists, this method
        // does not call onAdShowFail and hands the show to showFromCache.
        if (AdCacheManager.getCachedAd(format) == null) {
            listener.onAdShowFail(error)
            return
        }
        banner.showFromCache(format, scriptName, placement, detail, listener)
    }

    override fun onAdLoaded(
        adData: IKSdkBaseLoadedAd,
        scriptName: String,
        adNetworkName: String
    ) {
        // The banner is marked loaded before the show is attempted, so this happens whichever
        // callback showLoadedAd later runs.
        banner.markAdLoaded()
        AdController2.showLoadedAd(
            banner,
            adData,
            {
                reportShown(
                    banner = banner,
                    adNetworkName = adNetworkName,
                    placement = placement,
                    scriptName = scriptName,
                    listener = listener,
                    detail = detail
                )
            },
            { err ->
                reportFailure(
                    adListener = this,
                    scriptName = scriptName,
                    adNetworkName = adNetworkName,
                    err = err
                )
            }
        )
    }

    override fun onAdShowError(
        error: IKAdError,
        scriptName: String,
        adNetworkName: String
    ) {
    }

    companion object {

        /**
         * Sends a show error into the given listener's onAdFailed, so it gets the same tracking
         * and cache fallback as a load failure.
         */
        fun reportFailure(
            adListener: BannerAdListener,
            scriptName: String,
            adNetworkName: String,
            err: IKAdError
        ) {
            adListener.onAdFailed(err, scriptName, adNetworkName)
        }

        fun reportShown(
            banner: AdController2,
            adNetworkName: String,
            placement: String,
            scriptName: String,
            listener: AdShowListener,
            detail: IKSdkProdWidgetDetailDto
        ) {
            // Priority defaults to 0 when the banner has no current ad.
            val priority = banner.currentAd?.adPriority ?: 0
            val scriptId = banner.currentAd?.uuid ?: banner.lastAdUuid ?: "unknown"

            banner.tracker.reportShowed(
                adNetworkName = adNetworkName,
                placement = placement,
                adScriptName = scriptName,
                adScriptPriority = priority,
                adScriptId = scriptId
            )
            // The caller's listener is notified before the banner's own onAdShowed receives the
            // widget detail.
            listener.onAdShowed()

            banner.onAdShowed(detail)
        }
    }
}
