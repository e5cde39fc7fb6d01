/*
 * Wraps a delegate listener so that a load attempt stops its timeout job as soon as the network
 * answers. Successful loads are logged and forwarded. Failed loads are logged and sent to the
 * native controller's failure handling instead of the delegate's load-fail callback. Show, dismiss
 * and show-fail events pass through untouched.
 */
package com.dortalor.sdk.ik_sdk.loader2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.loader.AdLoader2
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import kotlinx.coroutines.Job

/**
 * Wraps an [AdEventListener2]; when an ad loads or fails, the associated [Job]
 * is first handed to [AdLoader2.cancelJob].
 */
class JobAdListener(
    private val delegate: AdEventListener2,
    private val timeoutJob: Job,
    private val scriptName: String,
    private val widgetDetail: IKSdkProdWidgetDetailDto,
) : AdEventListener2 {

    override fun onAdShow(scriptName: String, adNetworkName: String) {
        delegate.onAdShow(scriptName, adNetworkName)
    }

    override fun onAdDismiss(scriptName: String, adNetworkName: String) {
        delegate.onAdDismiss(scriptName, adNetworkName)
    }

    override fun onAdLoaded(
        adData: IKSdkBaseLoadedAd,
        scriptName: String,
        adNetworkName: String,
    ) {
        LogDispatcher.logDebug(
            "IKNativeController_",
            { "showAdNetwork_  onAdReady" },
        )

        // Cancelled before forwarding, so the timeout cannot fire for a load that has already
        // finished.
        AdLoader2.cancelJob(timeoutJob)
        delegate.onAdLoaded(adData, scriptName, adNetworkName)
    }

    override fun onAdLoadFail(
        error: IKAdError,
        scriptName: String,
        adNetworkName: String,
    ) {
        LogDispatcher.logDebug(
            "IKNativeController_",
            { "showAdNetwork_  onAdShowFail_ $error" },
        )
        AdLoader2.cancelJob(timeoutJob)
        // Uses the script name given at construction, not the one passed to this callback, and
        // hands over the delegate so the failure handler decides what it receives.
        NativeAdController.handleAdFailure(this.scriptName, widgetDetail, error, delegate)
    }

    override fun onAdShowFail(
        error: IKAdError,
        scriptName: String,
        adNetworkName: String,
    ) {
        delegate.onAdShowFail(error, scriptName, adNetworkName)
    }
}
