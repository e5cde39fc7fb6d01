/*
 * Wraps a nullable listener for the backup native show attempt. Load results go to the delegate
 * first and then trigger PriceListenerCallback.cancel with no job. Ready, dismissed and
 * show-failed events pass straight through. No further fallback is tried after a failure.
 */
package com.dortalor.sdk.ik_sdk.ads5

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2

/**
 * Callback for second attempt showing native ad. Final failure simply reports
 * back to caller without triggering additional strategy.
 */
internal class BackupNativeShowCallback(
    private val delegate: AdEventListener2?
) : AdEventListener2 {
    override fun onLoaded(adData: IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String) {
        LogDispatcher.logDebug("IKNativeCollapseNativeController") { describeReady() }
        delegate?.onLoaded(adData, scriptName, adNetworkName)
        // Runs after the delegate and even when the delegate is null; null is passed because this
        // callback holds no job.
        PriceListenerCallback.cancel(null)
    }

    override fun onLoadFailed(error: IKAdError, scriptName: String, adNetworkName: String) {
        LogDispatcher.logDebug("IKNativeCollapseNativeController") { describeShowFail(error) }
        delegate?.onLoadFailed(error, scriptName, adNetworkName)
        // The failure ends here: unlike NativeShowCallback, no backup is requested.
        PriceListenerCallback.cancel(null)
    }

    /**
     * Pass-through events never call cancel; only onLoaded and onLoadFailed do.
     */
    override fun onAdReady(scriptName: String, adNetworkName: String) {
        delegate?.onAdReady(scriptName, adNetworkName)
    }

    override fun onAdDismissed(scriptName: String, adNetworkName: String) {
        delegate?.onAdDismissed(scriptName, adNetworkName)
    }

    override fun onShowFailed(error: IKAdError, scriptName: String, adNetworkName: String) {
        delegate?.onShowFailed(error, scriptName, adNetworkName)
    }

    companion object {
        fun describeReady() = "showAdNetworkBackup_ onAdReady"

        fun describeShowFail(error: com.dortalor.android.sdk.data.dto.pub.IKAdError) = "showAdNetworkBackup_ onAdShowFail_ $error"
    }
}
