/*
 * Turns one load outcome into a CompletableDeferred<Boolean> that a coroutine can await: true on
 * ready and false on load failure. Events are also forwarded to a MainAdCallback. Shown, closed
 * and show-fail events reach the delegate only and never touch the deferred.
 */
package com.dortalor.sdk.ik_sdk.banner2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import kotlinx.coroutines.CompletableDeferred

/**
 * Listener bọc một MainAdCallback và hoàn thành Deferred<Boolean> khi có kết quả load.
 */
class DeferredAdListener2(
    private val deferred: CompletableDeferred<Boolean>,
    private val delegate: MainAdCallback
) : AdEventListener2 {

    override fun onAdReady(adData: IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String) {
        // Completing before the delegate call means a throwing delegate still resumes the awaiter.
        // complete() ignores any later completion, so a following failure cannot turn true into
        // false.
        deferred.complete(true)
        delegate.onAdLoaded(adData, scriptName, adNetworkName)
    }

    override fun onAdLoadFail(error: IKAdError, scriptName: String, adNetworkName: String) {
        deferred.complete(false)
        delegate.onAdLoadFailed(error, scriptName, adNetworkName)
    }

    override fun onAdShown(scriptName: String, adNetworkName: String) {
        delegate.onAdShown(scriptName, adNetworkName)
    }

    override fun onAdClosed(scriptName: String, adNetworkName: String) {
        delegate.onAdClicked(scriptName, adNetworkName)
    }

    override fun onAdShowFail(error: IKAdError, scriptName: String, adNetworkName: String) {
        delegate.onAdShowFailed(error, scriptName, adNetworkName)
    }
}
