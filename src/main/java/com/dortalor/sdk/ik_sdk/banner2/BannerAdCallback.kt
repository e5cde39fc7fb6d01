/*
 * Adapts ad events for one banner placement to a BannerAdListener, passing load failures, clicks,
 * loads and shows through unchanged. On onAdLoaded and onAdShowFail it first hands the shared
 * coroutine job to AdUnitFetcher.cancelJob. After that it either forwards the loaded ad or routes
 * the show failure to BannerManager.reportShowFailure with the placement, widget detail and
 * listener, instead of calling the listener itself.
 */
package com.dortalor.sdk.ik_sdk.banner2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.banner.BannerAdListener
import com.dortalor.sdk.ik_sdk.loader.AdUnitFetcher
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import kotlinx.coroutines.Job

/**
 * job is the Job passed to cancelJob in both onAdLoaded and onAdShowFail. placement and dto are
 * read only when a show failure is reported.
 */
internal class BannerAdCallback(
    private val parentListener: BannerAdListener,
    private val job: Job,
    private val placement: String,
    private val dto: IKSdkProdWidgetDetailDto,
) : AdEventListener2 {
    companion object {
        fun describeAdReady() = "showAdNetwork_  onAdReady"
        fun describeAdShowFail(e: IKAdError) = "showAdNetwork_  onAdShowFail_ $e"
    }

    override fun onAdLoadFail(error: IKAdError, scriptName: String, adNetworkName: String) {
        parentListener.onAdLoadFail(error, scriptName, adNetworkName)
    }

    override fun onAdClick(scriptName: String, adNetworkName: String) {
        parentListener.onAdClick(scriptName, adNetworkName)
    }

    override fun onAdLoaded(
        adData: IKSdkBaseLoadedAd,
        scriptName: String,
        adNetworkName: String
    ) {
        LogDispatcher.logDebug("BannerController") { describeAdReady() }
        AdUnitFetcher.cancelJob(job)
        parentListener.onAdLoaded(adData, scriptName, adNetworkName)
    }

    override fun onAdShowFail(error: IKAdError, scriptName: String, adNetworkName: String) {
        LogDispatcher.logDebug("BannerController") { describeAdShowFail(error) }
        AdUnitFetcher.cancelJob(job)
        BannerManager.reportShowFailure(placement, dto, error, parentListener)
    }

    override fun onAdShown(scriptName: String, adNetworkName: String) {
        parentListener.onAdShown(scriptName, adNetworkName)
    }
}
