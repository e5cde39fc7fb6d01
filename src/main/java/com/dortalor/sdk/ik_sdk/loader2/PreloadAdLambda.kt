/*
 * Starts one native preload in NativeAdServiceLocator's scope, forwarding its outcome to the given
 * listener through ForwardingAdLoadCallback.
 */
package com.dortalor.sdk.ik_sdk.loader2

import com.dortalor.sdk.ik_sdk.ads.NativePreloadListener

class PreloadAdLambda
    (private val controller: NativePreloadListener) {
    suspend operator fun invoke() {
        NativeAdServiceLocator.loadAd(NativeAdServiceLocator.scope, ForwardingAdLoadCallback(controller))
    }
}
