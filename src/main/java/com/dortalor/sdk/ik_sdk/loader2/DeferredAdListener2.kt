/*
 * Wraps a DelegatingAdListener so a coroutine awaiting deferred learns how a load ended: onAdReady
 * completes it with true and onAdLoadFail with false, then every event is forwarded to delegate
 * unchanged.
 */
package com.dortalor.sdk.ik_sdk.loader2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import kotlinx.coroutines.CompletableDeferred

class DeferredAdListener2(
    val deferred: CompletableDeferred<Boolean>,
    val delegate: DelegatingAdListener
) : AdEventListener2 {

    override fun onAdReady(
        adData: IKSdkBaseLoadedAd,
        scriptName: String,
        adNetworkName: String
    ) {
        // CompletableDeferred.complete does nothing once the deferred is already completed, so
        // only the first ready or fail outcome sets the result; later events still reach the
        // delegate.
        deferred.complete(true)
        delegate.onAdReady(adData, scriptName, adNetworkName)
    }

    override fun onAdLoadFail(
        error: IKAdError,
        scriptName: String,
        adNetworkName: String
    ) {
        deferred.complete(false)
        delegate.onAdLoadFail(error, scriptName, adNetworkName)
    }

    override fun onAdShown(scriptName: String, adNetworkName: String) {
        delegate.onAdShown(scriptName, adNetworkName)
    }

    override fun onAdClosed(scriptName: String, adNetworkName: String) {
        delegate.onAdClosed(scriptName, adNetworkName)
    }

    override fun onAdShowFail(
        error: IKAdError,
        scriptName: String,
        adNetworkName: String
    ) {
        delegate.onAdShowFail(error, scriptName, adNetworkName)
    }
}
