/*
 * Wraps a NativeAdLoadListener for the backup preload path: each result is logged under the
 * IKNativeController_ tag, then forwarded unchanged to the delegate.
 */
package com.dortalor.sdk.ik_sdk.loader2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener

internal class PreloadBackupListener(
    private val delegate: NativeAdLoadListener,
) : AdLoadListener {

    override fun onAdLoaded() {
        LogDispatcher.logDebug("IKNativeController_") { "preloadAd_ loadBackupAd_ onAdLoaded" }
        delegate.onAdLoaded()
    }

    override fun onAdLoadFail(error: IKAdError) {
        LogDispatcher.logDebug("IKNativeController_") { "preloadAd_ onAdLoadFail_ $error" }
        delegate.onAdLoadFail(error)
    }
}
