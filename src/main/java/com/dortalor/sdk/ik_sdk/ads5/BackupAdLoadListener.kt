/*
 * Turns the load result of a backup native ad into a show step: on success it passes the ad,
 * placement and outer listener to PriceListenerCallback.loadNativeAdWithListener, on failure it
 * reports a show failure.
 */
package com.dortalor.sdk.ik_sdk.ads5

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.loader2.NativeAdBase
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener

internal class BackupAdLoadListener(
    private val listener: AdEventListener2?,
    private val nativeAd: NativeAdBase,
    private val placement: String
) : AdLoadListener {

    override fun onAdLoaded() {
        LogDispatcher.logDebug("IKNativeCollapseNativeController") {
            "loadAndShowBackupAd_ onAdLoaded"
        }
        PriceListenerCallback.loadNativeAdWithListener(nativeAd, placement, listener)
    }

    override fun onAdLoadFail(error: IKAdError) {
        LogDispatcher.logDebug("IKNativeCollapseNativeController") {
            "loadAndShowBackupAd_ onAdLoadFail_ $error"
        }
        // A null listener leaves a failed load as only a log line; otherwise the load error is
        // reported as a show failure.
        listener?.onShowFailed(error, "", "unknown")
    }
}
