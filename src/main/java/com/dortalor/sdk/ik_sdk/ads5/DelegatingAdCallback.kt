/*
 * Wraps another AdEventListener and passes loaded, shown, clicked and show-fail events through to
 * it with their arguments unchanged. Load failures stop here, because onAdLoadFail has an empty
 * body. As a result, the delegate never receives a load failure through this wrapper.
 */
package com.dortalor.sdk.ik_sdk.ads5

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2 as AdEventListener

internal class DelegatingAdCallback(private val delegate: AdEventListener) : AdEventListener {
    override fun onAdLoaded(
        adData: IKSdkBaseLoadedAd,
        scriptName: String,
        adNetworkName: String
    ) {
        delegate.onAdLoaded(adData, scriptName, adNetworkName)
    }

    /**
     * Intentionally empty, so load errors are dropped and none of the error, script name or
     * network reaches the delegate.
     */
    override fun onAdLoadFail(
        error: IKAdError,
        scriptName: String,
        adNetworkName: String
    ) {
    }

    override fun onAdShown(
        scriptName: String,
        adNetworkName: String
    ) {
        delegate.onAdShown(scriptName, adNetworkName)
    }

    override fun onAdClicked(
        scriptName: String,
        adNetworkName: String
    ) {
        delegate.onAdClicked(scriptName, adNetworkName)
    }

    override fun onAdShowFail(
        error: IKAdError,
        scriptName: String,
        adNetworkName: String
    ) {
        delegate.onAdShowFail(error, scriptName, adNetworkName)
    }
}
