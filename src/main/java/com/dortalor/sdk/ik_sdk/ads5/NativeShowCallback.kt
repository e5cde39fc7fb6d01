/*
 * Listens to the first native show attempt and decides whether to fall back. A loaded ad cancels
 * job and then reaches the delegate. A load failure cancels job and hands placement, widgetDetail,
 * the error and the delegate to PriceListenerCallback.showBackupOrFail. Other events pass to the
 * delegate, with dismissals going to reportDismissed and show failures to onLoadFailed.
 */
package com.dortalor.sdk.ik_sdk.ads5

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.banner.AdLoadListener
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import kotlinx.coroutines.Job

/**
 * Callback for the first attempt to show the native ad.
 * If it fails, [job] is cancelled and the backup flow is started.
 */

internal class NativeShowCallback(
    private val delegate: AdLoadListener,
    private val job: Job?,
    private val placement: String,
    private val widgetDetail: IKSdkProdWidgetDetailDto?
) : AdEventListener2 {
    override fun onLoaded(adData: IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String) {
        LogDispatcher.logDebug("IKNativeCollapseNativeController") { describeReady() }
        // job is cancelled before the delegate hears of the ad; it may be null and is passed to
        // cancel as is.
        PriceListenerCallback.cancel(job)
        delegate.onLoaded(adData, scriptName, adNetworkName)
    }

    override fun onLoadFailed(error: IKAdError, scriptName: String, adNetworkName: String) {
        LogDispatcher.logDebug("IKNativeCollapseNativeController") { describeShowFail(error) }
        PriceListenerCallback.cancel(job)
        // The delegate's onLoadFailed is not called here; the delegate is handed to
        // showBackupOrFail along with the error instead.
        PriceListenerCallback.showBackupOrFail(placement, widgetDetail, error, delegate)
    }

    override fun onAdReady(scriptName: String, adNetworkName: String) {
        delegate.onAdReady(scriptName, adNetworkName)
    }

    override fun onAdDismissed(scriptName: String, adNetworkName: String) {
        // Dismissals use reportDismissed on the delegate, not an onAdDismissed method.
        delegate.reportDismissed(scriptName, adNetworkName)
    }

    override fun onShowFailed(error: IKAdError, scriptName: String, adNetworkName: String) {
        // Show failures skip the backup path and reach the delegate as load failures, without
        // cancelling job.
        delegate.onLoadFailed(error, scriptName, adNetworkName)
    }

    companion object {
        fun describeReady() = "showAdNetwork_  onAdReady"

        fun describeShowFail(error: com.dortalor.android.sdk.data.dto.pub.IKAdError) = "showAdNetwork_  onAdShowFail_ $error"
    }
}
