/*
 * Turns a load outcome into a Boolean on a CompletableDeferred, true for loaded and false for
 * failed, so a coroutine can await it. Every event also goes on to a ShowFailListener.
 */
package com.dortalor.sdk.ik_sdk.ads5

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import kotlinx.coroutines.CompletableDeferred

class DeferredAdListener(
    private val deferred: CompletableDeferred<Boolean>,
    private val delegate: ShowFailListener
) : AdEventListener2 {
    override fun onAdLoaded(adData: IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String) {
        // Completing first means an awaiting coroutine can resume even if the delegate throws.
        // Only the first complete call sets the value; later load events leave it unchanged.
        deferred.complete(true)
        delegate.onAdLoaded(adData, scriptName, adNetworkName)
    }

    override fun onAdLoadFail(error: IKAdError, scriptName: String, adNetworkName: String) {
        deferred.complete(false)
        delegate.onAdLoadFail(error, scriptName, adNetworkName)
    }

    /**
     * Shown, clicked and show-fail events do not touch the deferred.
     */
    override fun onAdShown(scriptName: String, adNetworkName: String) {
        delegate.onAdShown(scriptName, adNetworkName)
    }

    override fun onAdClicked(scriptName: String, adNetworkName: String) {
        delegate.onAdClicked(scriptName, adNetworkName)
    }

    override fun onAdShowFail(error: IKAdError, scriptName: String, adNetworkName: String) {
        delegate.onAdShowFail(error, scriptName, adNetworkName)
    }
}
