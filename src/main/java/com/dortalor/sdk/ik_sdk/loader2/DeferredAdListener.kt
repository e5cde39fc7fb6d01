/*
 * Turns callback-style load events into a result a caller can await: the deferred learns whether
 * the load succeeded, and every event still reaches the delegate unchanged. Show, dismiss and
 * show-fail events pass straight through and never touch the deferred.
 */
package com.dortalor.sdk.ik_sdk.loader2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import kotlinx.coroutines.CompletableDeferred

/**
 * Forwards events to a [ShowAdListenerDelegate] and completes a [CompletableDeferred]
 * with the load result (true when loaded, false when failed).
 */
class DeferredAdListener(
    private val deferred: CompletableDeferred<Boolean>,
    private val delegate: ShowAdListenerDelegate,
) : AdEventListener2 {

    override fun onAdShow(scriptName: String, adNetworkName: String) {
        delegate.onAdShow(scriptName, adNetworkName)
    }

    override fun onAdDismiss(scriptName: String, adNetworkName: String) {
        delegate.onAdDismiss(scriptName, adNetworkName)
    }

    override fun onAdLoaded(
        adData: IKSdkBaseLoadedAd,
        scriptName: String,
        adNetworkName: String,
    ) {
        // Completed before forwarding, so an awaiting caller gets its result even if the delegate
        // throws; a deferred completes only once, so any later load event leaves the result as it
        // is.
        deferred.complete(true)
        delegate.onAdLoaded(adData, scriptName, adNetworkName)
    }

    override fun onAdLoadFail(
        error: IKAdError,
        scriptName: String,
        adNetworkName: String,
    ) {
        deferred.complete(false)
        delegate.onAdLoadFail(error, scriptName, adNetworkName)
    }

    override fun onAdShowFail(
        error: IKAdError,
        scriptName: String,
        adNetworkName: String,
    ) {
        delegate.onAdShowFail(error, scriptName, adNetworkName)
    }
}
