/*
 * Wraps another AdEventListener2 and relays the loaded, shown, closed and load-failed events to it
 * unchanged. This lets callers hand the delegate on under a separate listener instance.
 */
package com.dortalor.sdk.ik_sdk.banner2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2

 class ForwardingAdListener2(
    private val delegate: AdEventListener2
 ): AdEventListener2 {

    override fun onAdLoaded(
        adData: IKSdkBaseLoadedAd,
        scriptName: String,
        adNetworkName: String,
    ) {
        delegate.onAdLoaded(adData, scriptName, adNetworkName)
    }

    override fun onAdShowFailed(
        error: IKAdError,
        scriptName: String,
        adNetworkName: String,
    ) {

    }

    override fun onAdShown(scriptName: String, adNetworkName: String) {
        delegate.onAdShown(scriptName, adNetworkName)
    }

    override fun onAdClosed(scriptName: String, adNetworkName: String) {
        delegate.onAdClosed(scriptName, adNetworkName)
    }

    /**
     * The original error, script name and network name are passed through, so the delegate can
     * tell which network failed.
     */
    override fun onAdLoadFailed(error: IKAdError, scriptName: String, adNetworkName: String) {
        delegate.onAdLoadFailed(error, scriptName, adNetworkName)
    }
}
