/*
 * Wraps an AdEventListener for collapsible banners. Ready, show-fail, closed and shown events pass
 * straight through to the delegate. A load failure is instead handed to BannerCollapseHandler,
 * together with the placement and widget detail this listener was built with.
 */
package com.dortalor.sdk.ik_sdk.banner2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.banner.AdEventListener
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2

internal class CollapseAdListener(
    private val delegate: AdEventListener,
    private val placement: String,
    private val widgetDetail: IKSdkProdWidgetDetailDto
) : AdEventListener2 {

    override fun onAdReady(adData: IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String) {
        LogDispatcher.logDebug("IKBannerCollapseC") {
            "showAdsCollapse_ onAdReady"
        }
        delegate.onAdReady(adData, scriptName, adNetworkName)
    }

    override fun onAdLoadFail(error: IKAdError, scriptName: String, adNetworkName: String) {
        LogDispatcher.logDebug("IKBannerCollapseC") { "showAdsCollapse_ onAdShowFail_ $error" }
        // The failure's scriptName and adNetworkName are dropped here. BannerCollapseHandler
        // receives only the placement, the widget detail, the error and the original delegate.
        BannerCollapseHandler.handleShowFail(placement, widgetDetail, error, delegate)
    }

    override fun onAdShowFail(error: IKAdError, scriptName: String, adNetworkName: String) {
        delegate.onAdShowFail(error, scriptName, adNetworkName)
    }

    override fun onAdClosed(scriptName: String, adNetworkName: String) {
        delegate.onAdClosed(scriptName, adNetworkName)
    }

    override fun onAdShown(scriptName: String, adNetworkName: String) {
        delegate.onAdShown(scriptName, adNetworkName)
    }
}
