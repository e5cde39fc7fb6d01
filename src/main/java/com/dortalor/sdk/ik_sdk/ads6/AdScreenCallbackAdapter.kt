/*
 * Maps ad event reports onto an optional interstitial callback: a show report becomes onRetry with
 * the ad type, a show failure passes its error on, and a close becomes onAdDismiss. Click and
 * impression reports do nothing, and with a null listener every report is a no-op.
 */
package com.dortalor.sdk.ik_sdk.ads6

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdEventReporter
import com.dortalor.sdk.ik_sdk.tracking.InterstitialCallback

internal class AdScreenCallbackAdapter(
    private val listener: InterstitialCallback?
) : AdEventReporter() {

    override fun reportShowed(
        adNetworkName: String,
        screen: String,
        scriptName: String,
        adType: Int,
        adUUID: String
    ) {
        // A show is signalled through onRetry, and only the ad type goes along; network, screen,
        // script name and identifier are not forwarded.
        listener?.onRetry(adType)
    }

    override fun reportClicked(
        adNetworkName: String,
        screen: String,
        scriptName: String,
        adUUID: String
    ) {
    }

    override fun reportShowFailed(
        adNetworkName: String,
        screen: String,
        scriptName: String,
        error: IKAdError
    ) {
        listener?.onAdShowFail(error)
    }

    override fun reportClosed(
        adNetworkName: String,
        screen: String,
        scriptName: String,
        adUUID: String
    ) {
        listener?.onAdDismiss()

    }

    override fun reportImpression(
        adNetworkName: String,
        screen: String,
        scriptName: String,
        adUUID: String
    ) {
    }
}
