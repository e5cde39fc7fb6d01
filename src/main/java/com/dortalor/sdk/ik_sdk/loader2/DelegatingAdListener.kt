/*
 * Forwards ready, shown, closed and show-failure events unchanged to the wrapped AdEventListener2,
 * but drops load failures. The wrapped listener therefore never receives a load failure through
 * this wrapper.
 */
package com.dortalor.sdk.ik_sdk.loader2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2

class DelegatingAdListener(private val delegate: AdEventListener2) : AdEventListener2 {
    override fun onAdReady(
        adData: IKSdkBaseLoadedAd,
        scriptName: String,
        adNetworkName: String,
    ) {
        delegate?.onAdReady(adData, scriptName, adNetworkName)
    }

    /**
     * A failed load produces no callback at all from this wrapper, so anything waiting on the
     * delegate for a load result gets no signal.
     */
    override fun onAdLoadFail(
        error: IKAdError,
        scriptName: String,
        adNetworkName: String,
    ) {
        // Not forwarded to the delegate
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
