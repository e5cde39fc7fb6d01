/*
 * Adapts a NativePreloadListener to the AdLoadListener interface, logging each outcome under the
 * native-controller tag and then forwarding it unchanged to the delegate.
 */
package com.dortalor.sdk.ik_sdk.loader2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.ads.NativePreloadListener
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener

class ForwardingAdLoadCallback (private val delegate: NativePreloadListener) : AdLoadListener {
    override fun onAdLoadFail(error: IKAdError) {
        LogDispatcher.logDebug("IKNativeController_") { buildLoadFailLog(error) }
        // The error reaches the delegate as it is, so the caller sees the network's own error
        // rather than a wrapped one.
        delegate.onAdLoadFail(error)
    }

    override fun onAdLoaded() {
        LogDispatcher.logDebug("IKNativeController_") { buildLoadedLog() }
        delegate.onAdLoaded()
    }

    companion object {
        // Log message builders
        fun buildLoadedLog(): String = "preloadAd_ loadBackupAd_ onAdLoaded"
        fun buildLoadFailLog(e: IKAdError) = "preloadAd_ onAdLoadFail_ ${e}"
    }
}
