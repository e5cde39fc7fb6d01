/*
 * Turns a load outcome into a Boolean on a CompletableDeferred, true for loaded and false for
 * failed. Every event also goes on to an AdShowListener.
 */
package com.dortalor.sdk.ik_sdk.ads5

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import kotlinx.coroutines.CompletableDeferred

class DeferredDelegateListener(
    private val deferred: CompletableDeferred<Boolean>,
    private val delegate: AdShowListener
) : AdEventListener2 {

    override fun onAdLoaded(adData: IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String) {
        // Only the first complete call takes effect, so a later failure cannot overwrite a true
        // result.
        deferred.complete(true)
        delegate.onAdLoaded(adData, scriptName, adNetworkName)
    }

    override fun onAdLoadFail(error: IKAdError, scriptName: String, adNetworkName: String) {
        deferred.complete(false)
        delegate.onAdLoadFail(error, scriptName, adNetworkName)
    }

    /**
     * Events after loading are forwarded only and leave the deferred as it is.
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
