/*
 * Bridges load callbacks into a CompletableDeferred<Boolean> so that a coroutine can await the
 * load outcome. Every event is still forwarded to a ForwardingAdListener. Show, close and
 * show-fail events leave the deferred untouched.
 */
package com.dortalor.sdk.ik_sdk.banner2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import kotlinx.coroutines.CompletableDeferred

internal class DeferredAdListener(
    private val deferred: CompletableDeferred<Boolean>,
    private val listener: ForwardingAdListener
) : AdEventListener2 {

    override fun onAdReady(adData: IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String) {
        // The deferred is completed before the event is forwarded. A CompletableDeferred completes
        // only once, so whichever of ready (true) or load fail (false) arrives first decides the
        // awaited value.
        deferred.complete(true)
        listener.onAdReady(adData, scriptName, adNetworkName)
    }

    override fun onAdLoadFail(error: IKAdError, scriptName: String, adNetworkName: String) {
        deferred.complete(false)
        listener.onAdLoadFail(error, scriptName, adNetworkName)
    }

    override fun onAdShown(scriptName: String, adNetworkName: String) {
        listener.onAdShown(scriptName, adNetworkName)
    }

    override fun onAdClosed(scriptName: String, adNetworkName: String) {
        listener.onAdClosed(scriptName, adNetworkName)
    }

    override fun onAdShowFail(error: IKAdError, scriptName: String, adNetworkName: String) {
        listener.onAdShowFail(error, scriptName, adNetworkName)
    }
}
