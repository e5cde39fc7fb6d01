/*
 * Lets a coroutine await a load result while still notifying a ShowFailCoroutineBlock. Load
 * success or failure completes the shared CompletableDeferred with true or false before forwarding
 * the same event, and shown, click and show-fail events pass straight through.
 */
package com.dortalor.sdk.ik_sdk.banner2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2

import kotlinx.coroutines.CompletableDeferred

class DeferredLoadListener(
    private val deferred: CompletableDeferred<Boolean>,
    private val listener: ShowFailCoroutineBlock
) : AdEventListener2 {
    override fun onAdLoaded(
        adData: IKSdkBaseLoadedAd,
        scriptName: String,
        adNetworkName: String
    ) {
        // Only the first complete call takes effect, so a second load callback leaves the awaited
        // value unchanged while the wrapped listener still hears it.
        deferred.complete(true)
        listener.onAdLoaded(adData, scriptName, adNetworkName)
    }

    override fun onAdLoadFailed(error: IKAdError, scriptName: String, adNetworkName: String) {
        deferred.complete(false)
        listener.onAdLoadFailed(error, scriptName, adNetworkName)
    }

    override fun onAdShown(scriptName: String, adNetworkName: String) {
        listener.onAdShown(scriptName, adNetworkName)
    }

    override fun onAdClicked(scriptName: String, adNetworkName: String) {
        listener.onAdClicked(scriptName, adNetworkName)
    }

    override fun onAdShowFailed(error: IKAdError, scriptName: String, adNetworkName: String) {
        listener.onAdShowFailed(error, scriptName, adNetworkName)
    }
}
