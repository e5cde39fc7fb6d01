/*
 * Wraps a nullable ad event listener and passes every event through unchanged; load outcomes are
 * also logged, then retry state is cleared in the native ad controller.
 */
package com.dortalor.sdk.ik_sdk.loader2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2

/**
 * With a null delegate, events are dropped without error, but ready and failed loads still reach
 * removeRetry.
 */
internal class ForwardingAdListener(private val delegate: AdEventListener2?) : AdEventListener2 {
    override fun onAdReady(adData: IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String) {
        LogDispatcher.logDebug("IKNativeController_", { buildOnAdReadyMessage() })
        delegate?.onAdReady(adData, scriptName, adNetworkName)
        // Runs after the delegate, so the delegate finishes its handling before
        // NativeAdController.removeRetry runs; a ready ad and a failed load both end this way.
        NativeAdController.removeRetry(null)
    }

    override fun onAdLoadFail(error: IKAdError, scriptName: String, adNetworkName: String) {
        LogDispatcher.logDebug("IKNativeController_", { buildOnAdLoadFailMessage(error) })
        delegate?.onAdLoadFail(error, scriptName, adNetworkName)
        NativeAdController.removeRetry(null)
    }

    override fun onAdShowFail(error: IKAdError, scriptName: String, adNetworkName: String) {
        delegate?.onAdShowFail(error, scriptName, adNetworkName)
    }

    override fun onAdShown(scriptName: String, adNetworkName: String) {
        delegate?.onAdShown(scriptName, adNetworkName)
    }

    override fun onAdClosed(scriptName: String, adNetworkName: String) {
        delegate?.onAdClosed(scriptName, adNetworkName)
    }

    private companion object {
        private fun buildOnAdReadyMessage() =
            "showAdNetworkBackup_ onAdReady"

        private fun buildOnAdLoadFailMessage(error: IKAdError) =
            "showAdNetworkBackup_ onAdShowFail_ $error"
    }
}
