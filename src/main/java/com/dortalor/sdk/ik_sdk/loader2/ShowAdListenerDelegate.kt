/*
 * Passes ad events through to the wrapped delegate, so it can stand wherever an AdEventListener2
 * is expected while passing on only the loaded, show, dismiss and show-fail notifications, each
 * with its arguments unchanged.
 */
package com.dortalor.sdk.ik_sdk.loader2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2

class ShowAdListenerDelegate(val delegate: AdEventListener2) : AdEventListener2 {

    override fun onAdLoaded(adData: IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String) {
        delegate.onAdLoaded(adData, scriptName, adNetworkName)
    }

    // Load failures are not passed on to the delegate.
    override fun onAdLoadFail(error: IKAdError, scriptName: String, adNetworkName: String) {
    }

    override fun onAdShow(scriptName: String, adNetworkName: String) {

        delegate.onAdShow(scriptName, adNetworkName)
    }

    override fun onAdDismiss(scriptName: String, adNetworkName: String) {
        delegate.onAdDismiss(scriptName, adNetworkName)
    }

    override fun onAdShowFail(error: IKAdError, scriptName: String, adNetworkName: String) {
        delegate.onAdShowFail(error, scriptName, adNetworkName)
    }
}
