/*
 * Wraps an optional listener for the collapse banner's backup ad. It logs load results, passes
 * every event to the delegate, and stops the fetch once a load finishes either way.
 */
package com.dortalor.sdk.ik_sdk.ads5

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.loader.AdUnitFetcher
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2

class BannerCollapseBannerListener(
    private val delegate: AdEventListener2?
) : AdEventListener2 {
    /**
     * The delegate hears of the load before the fetch is stopped. Null is passed because this
     * listener holds no job.
     */
    override fun onAdLoaded(adData: IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String) {
        LogDispatcher.logDebug("IKBannerCollapseBannerController") { "showPlaygapAdBackup_ onAdReady" }
        delegate?.onAdLoaded(adData, scriptName, adNetworkName)
        AdUnitFetcher.cancelFetch(null)
    }

    /**
     * Load failure also stops the fetch, so success and failure both end it.
     */
    override fun onAdLoadFail(error: IKAdError, scriptName: String, adNetworkName: String) {
        LogDispatcher.logDebug("IKBannerCollapseBannerController") { "showPlaygapAdBackup_ onAdShowFail_ $error" }
        delegate?.onAdLoadFail(error, scriptName, adNetworkName)
        AdUnitFetcher.cancelFetch(null)
    }

    /**
     * Shown, clicked and show-fail events are only forwarded. A null delegate drops them silently.
     */
    override fun onAdShown(scriptName: String, adNetworkName: String) {
        delegate?.onAdShown(scriptName, adNetworkName)
    }

    override fun onAdClicked(scriptName: String, adNetworkName: String) {
        delegate?.onAdClicked(scriptName, adNetworkName)
    }

    override fun onAdShowFail(error: IKAdError, scriptName: String, adNetworkName: String) {
        delegate?.onAdShowFail(error, scriptName, adNetworkName)
    }
}
