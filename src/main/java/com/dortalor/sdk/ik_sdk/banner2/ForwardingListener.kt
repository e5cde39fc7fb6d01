/*
 * Passes ad events unchanged to one delegate, except load failures, which are dropped. The
 * delegate therefore only sees successful loads and the show, click and show-fail events that
 * follow.
 */
package com.dortalor.sdk.ik_sdk.banner2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2

class ForwardingListener(
    private val delegate: AdEventListener2
) : AdEventListener2 {
    override fun onAdLoaded(
        adData: IKSdkBaseLoadedAd,
        scriptName: String,
        adNetworkName: String
    ) {
        delegate.onAdLoaded(adData, scriptName, adNetworkName)
    }

    /**
     * Since nothing runs here, a delegate that reacts to load outcomes gets no callback at all
     * when a load fails.
     */
    override fun onAdLoadFailed(error: IKAdError, scriptName: String, adNetworkName: String) {
        // Load failures are not forwarded to the delegate
    }

    override fun onAdShown(scriptName: String, adNetworkName: String) {
        delegate.onAdShown(scriptName, adNetworkName)
    }

    override fun onAdClicked(scriptName: String, adNetworkName: String) {
        delegate.onAdClicked(scriptName, adNetworkName)
    }

    override fun onAdShowFailed(error: IKAdError, scriptName: String, adNetworkName: String) {
        delegate.onAdShowFailed(error, scriptName, adNetworkName)
    }
}
