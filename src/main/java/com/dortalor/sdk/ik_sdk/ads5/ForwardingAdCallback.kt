package com.dortalor.sdk.ik_sdk.ads5

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2 as AdEventListener

/**
 * Passes onAdLoaded, onAdShown, onAdClicked and onAdShowFail straight to the wrapped listener. It
 * absorbs onAdLoadFail without calling anything, so a delegate behind it only ever sees the other
 * four events.
 */
internal class ForwardingAdCallback(private val delegate: AdEventListener) : AdEventListener {
    override fun onAdLoaded(
        adData: IKSdkBaseLoadedAd,
        scriptName: String,
        adNetworkName: String
    ) {
        delegate.onAdLoaded(adData, scriptName, adNetworkName)
    }

    /**
     * The body is empty, so the delegate never learns of a load failure from this wrapper.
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
