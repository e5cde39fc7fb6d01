/*
 * Passes each of the five AdEventListener2 callbacks, with the same arguments, to a
 * CollapseAdListener, so a CollapseAdListener can be used wherever an AdEventListener2 is
 * expected. It keeps no state and adds no filtering or ordering of its own.
 */
package com.dortalor.sdk.ik_sdk.banner2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2

/**
 * Listener chuyển tiếp sự kiện Ad ra ngoài.
 */
internal class ForwardingAdListener(
    private val delegate: CollapseAdListener
) : AdEventListener2 {
    /**
     * Nothing runs before or after the delegate call, so any exception from the delegate reaches
     * whoever fired this event.
     */
    override fun onAdReady(adData: IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String) {
        delegate.onAdReady(adData, scriptName, adNetworkName)
    }

    override fun onAdLoadFail(error: IKAdError, scriptName: String, adNetworkName: String) {
        delegate.onAdLoadFail(error, scriptName, adNetworkName)
    }

    override fun onAdShown(scriptName: String, adNetworkName: String) {
        delegate.onAdShown(scriptName, adNetworkName)
    }

    override fun onAdClosed(scriptName: String, adNetworkName: String) {
        delegate.onAdClosed(scriptName, adNetworkName)
    }

    override fun onAdShowFail(error: IKAdError, scriptName: String, adNetworkName: String) {
        delegate.onAdShowFail(error, scriptName, adNetworkName)
    }
}
