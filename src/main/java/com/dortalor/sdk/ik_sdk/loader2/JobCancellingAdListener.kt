/*
 * Ties one load attempt to a coroutine Job. When the ad becomes ready or the load fails, the job
 * is passed to AdServiceLocator.cancelLoad before anything else is reported. Ready events then
 * reach the delegate. A load failure is not forwarded; it goes to
 * AdServiceLocator.handleBackupFailure with the stored script name and widget details. Shown,
 * closed and show-failure events pass through unchanged.
 */
package com.dortalor.sdk.ik_sdk.loader2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import kotlinx.coroutines.Job

class JobCancellingAdListener(
    private val delegate: AdEventListener2,
    private val job: Job,
    private val scriptName: String,
    private val widgetDetail: IKSdkProdWidgetDetailDto?,
) : AdEventListener2 {
    companion object {
        private fun readyMessage(): String =
            "showAdNetwork_  onAdReady"

        private fun showFailMessage(e: IKAdError): String =
            "showAdNetwork_  onAdShowFail_ $e"
    }

    override fun onAdReady(
        adData: IKSdkBaseLoadedAd,
        scriptName: String,
        adNetworkName: String,
    ) {
        LogDispatcher.logDebug("IKNativeFullScreenController_") { readyMessage() }
        // cancelLoad(job) comes before the delegate call, whereas BackupShowListener reports first
        // and cancels afterwards.
        AdServiceLocator.cancelLoad(job)
        delegate?.onAdReady(adData, scriptName, adNetworkName)
    }

    override fun onAdLoadFail(
        error: IKAdError,
        scriptName: String,
        adNetworkName: String,
    ) {
        LogDispatcher.logDebug("IKNativeFullScreenController_") { showFailMessage(error) }
        AdServiceLocator.cancelLoad(job)
        // this.scriptName is the name given at construction. The callback's own scriptName
        // parameter shadows it and is not used here.
        AdServiceLocator.handleBackupFailure(
            this.scriptName,
            widgetDetail,
            error,
            delegate
        )
    }

    override fun onAdShown(
        scriptName: String,
        adNetworkName: String,
    ) {
        delegate?.onAdShown(scriptName, adNetworkName)
    }

    override fun onAdClosed(
        scriptName: String,
        adNetworkName: String,
    ) {
        delegate?.onAdClosed(scriptName, adNetworkName)
    }

    override fun onAdShowFail(
        error: IKAdError,
        scriptName: String,
        adNetworkName: String,
    ) {
        delegate?.onAdShowFail(error, scriptName, adNetworkName)
    }
}
