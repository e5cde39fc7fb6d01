/*
 * Wraps a NativeAdListener as an AdEventListener2 and passes every event straight to the delegate
 * with the same arguments. Only load success and show failure also write a debug log after the
 * delegate call, using fixed message builders from the companion.
 */
package com.dortalor.sdk.ik_sdk.loader2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.banner.NativeAdListener
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2

class AdEventForwarder(private val delegate: NativeAdListener) : AdEventListener2 {
    override fun onAdLoaded(adData: IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String) {
        delegate.onAdLoaded(adData, scriptName, adNetworkName)
        // The message is a lambda, so the string is built only when the dispatcher evaluates it,
        // and logging happens after the delegate returns.
        LogDispatcher.logDebug(tag = TAG, message = { readyLogMessage() })
    }

    override fun onAdShowFailed(error: IKAdError, scriptName: String, adNetworkName: String) {
        delegate.onAdShowFailed(error, scriptName, adNetworkName)
        LogDispatcher.logDebug(tag = TAG, message = { showFailLogMessage(error) })
    }

    override fun onAdLoadFailed(error: IKAdError, scriptName: String, adNetworkName: String) {
        delegate.onAdLoadFailed(error, scriptName, adNetworkName)
    }

    override fun onAdClicked(scriptName: String, adNetworkName: String) {
        delegate.onAdClicked(scriptName, adNetworkName)
    }

    override fun reportClose(scriptName: String, adNetworkName: String) {
        delegate.reportClose(scriptName, adNetworkName)
    }

    companion object {
        private const val TAG = "IKNativeController_"

        fun readyLogMessage(): String = "showWithDisplayAdView_ onAdReady"
        /**
         * The error is placed into the text through its toString form.
         */
        fun showFailLogMessage(e: IKAdError): String = "showWithDisplayAdView_ onAdShowFail_ $e"
    }
}
