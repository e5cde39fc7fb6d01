/*
 * Handles a collapse inline banner load whose fetch is tied to a given job. On success it cancels
 * that job and passes the ad to the native callback. On load failure it hands the error, placement
 * and widget detail to LoadingTask.handleBackupFailure, which owns the next step.
 */
package com.dortalor.sdk.ik_sdk.ads5

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.banner.NativeLoadCallback
import com.dortalor.sdk.ik_sdk.loader.AdUnitFetcher
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import kotlinx.coroutines.Job

internal class BannerCollapseListener(
    private val delegate: NativeLoadCallback,
    private val job: Job,
    private val placementId: String,
    private val widgetDetail: IKSdkProdWidgetDetailDto
) : AdEventListener2 {

    override fun onAdLoaded(adData: IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String) {
        LogDispatcher.logDebug("IKBannerCollapseInlineController") { "showAdNetwork_  onAdReady" }
        // The fetch for this job is stopped before the delegate sees the ad.
        AdUnitFetcher.cancelFetch(job)
        delegate.onAdLoaded(adData, scriptName, adNetworkName)
    }

    override fun onAdLoadFail(error: IKAdError, scriptName: String, adNetworkName: String) {
        LogDispatcher.logDebug("IKBannerCollapseInlineController") { "showAdNetwork_  onAdShowFail_ $error" }
        AdUnitFetcher.cancelFetch(job)
        // The delegate is not called here; LoadingTask.handleBackupFailure gets it, along with the
        // error.
        LoadingTask.handleBackupFailure(placementId, widgetDetail, error, delegate)
    }

    override fun onAdShown(scriptName: String, adNetworkName: String) {
        delegate.onAdShown(scriptName, adNetworkName)
    }

    override fun onAdClicked(scriptName: String, adNetworkName: String) {
        delegate.onAdClicked(scriptName, adNetworkName)
    }

    override fun onAdShowFail(error: IKAdError, scriptName: String, adNetworkName: String) {
        // A show failure is reported through the delegate's onLoadFailed, so the callback cannot
        // tell it apart from a load failure.
        delegate.onLoadFailed(error, scriptName, adNetworkName)
    }
}
