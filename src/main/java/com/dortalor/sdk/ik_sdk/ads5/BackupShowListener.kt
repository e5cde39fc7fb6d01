/*
 * Wraps an optional delegate for the backup show request and forwards every callback to it when
 * one is set. The two final outcomes, ad loaded and show failed, are also logged and followed by
 * AdLoader2.cancelLoad. A null delegate still gets the logging and the cancel.
 */
package com.dortalor.sdk.ik_sdk.ads5

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.loader.AdLoader2
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2

/** Listener cho request show backup: ghi log, chuyển tiếp cho [delegate], huỷ job chờ sau onAdLoaded/onShowFailed. */
internal class BackupShowListener(
    private val delegate: AdEventListener2?,
) : AdEventListener2 {
    override fun onAdLoaded(adData: IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String) {
        LogDispatcher.logDebug("IKBannerCollapseBannerController") { adReadyMessage() }
        delegate?.onAdLoaded(adData, scriptName, adNetworkName)
        // Runs after the delegate has been notified, and passes null rather than a specific job.
        AdLoader2.cancelLoad(null)
    }
    override fun onShowFailed(error: IKAdError, scriptName: String, adNetworkName: String) {
        LogDispatcher.logDebug("IKBannerCollapseBannerController") { showFailMessage(error) }
        delegate?.onShowFailed(error, scriptName, adNetworkName)
        AdLoader2.cancelLoad(null)
    }
    override fun onAdClicked(scriptName: String, adNetworkName: String) { delegate?.onAdClicked(scriptName, adNetworkName) }
    override fun onAdDismissed(scriptName: String, adNetworkName: String) { delegate?.onAdDismissed(scriptName, adNetworkName) }
    /**
     * Load failures are only forwarded: unlike onShowFailed, they cause no log entry and no
     * cancelLoad call.
     */
    override fun onLoadFailed(error: IKAdError, scriptName: String, adNetworkName: String) { delegate?.onLoadFailed(error, scriptName, adNetworkName) }

    companion object {
        private fun adReadyMessage(): String = "showAdNetworkBackup_ onAdReady"
        private fun showFailMessage(error: IKAdError): String = "showAdNetworkBackup_ onAdShowFail_ $error"
    }
}
