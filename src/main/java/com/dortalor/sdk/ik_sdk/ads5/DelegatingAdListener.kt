/*
 * Wraps another AdEventListener2 and forwards load, loaded, click and dismiss events to it
 * unchanged, while dropping show failures.
 */
package com.dortalor.sdk.ik_sdk.ads5

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2

internal class DelegatingAdListener(
    private val delegate: AdEventListener2
) : AdEventListener2 {
    override fun onLoadFailed(error: IKAdError, scriptName: String, adNetworkName: String) {
        delegate.onLoadFailed(error, scriptName, adNetworkName)
    }

    override fun onAdLoaded(adData: IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String) {
        delegate.onAdLoaded(adData, scriptName, adNetworkName)
    }

    /**
     * The empty body means the delegate never receives show failures, so anything it does in its
     * own onShowFailed is not reached through this wrapper.
     */
    override fun onShowFailed(error: IKAdError, scriptName: String, adNetworkName: String) {
    }

    override fun onAdClicked(scriptName: String, adNetworkName: String) {
        delegate.onAdClicked(scriptName, adNetworkName)
    }

    override fun onAdDismissed(scriptName: String, adNetworkName: String) {
        delegate.onAdDismissed(scriptName, adNetworkName)
    }
}
