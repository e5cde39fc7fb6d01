/*
 * Wraps an optional AdEventListener2 for backup ads. Ready and load-failure events are logged,
 * forwarded, and then followed by AdServiceLocator.cancelLoad(null). Shown, closed and
 * show-failure events pass straight through. With a null delegate every forward does nothing, but
 * the cancelLoad calls still run.
 */
package com.dortalor.sdk.ik_sdk.loader2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2

class BackupShowListener(private val delegate: AdEventListener2?) : AdEventListener2 {
    companion object {
        private fun backupReadyMessage(): String =
            "showAdNetworkBackup_ onAdReady"

        private fun backupShowFailMessage(e: IKAdError): String =
            "showAdNetworkBackup_ onAdShowFail_ $e"
    }

    override fun onAdReady(
        adData: IKSdkBaseLoadedAd,
        scriptName: String,
        adNetworkName: String,
    ) {
        LogDispatcher.logDebug("IKNativeFullScreenController_") { backupReadyMessage() }
        delegate?.onAdReady(adData, scriptName, adNetworkName)
        // cancelLoad runs only after the delegate has been told, so the listener sees the ready
        // event before any load is cancelled.
        AdServiceLocator.cancelLoad(null)
    }

    override fun onAdLoadFail(
        error: IKAdError,
        scriptName: String,
        adNetworkName: String,
    ) {
        LogDispatcher.logDebug("IKNativeFullScreenController_") { backupShowFailMessage(error) }
        delegate?.onAdLoadFail(error, scriptName, adNetworkName)
        // This follows the same order as onAdReady: report first, then cancelLoad. Null is passed
        // because this listener holds no job of its own.
        AdServiceLocator.cancelLoad(null)
    }

    override fun onAdShown(
        scriptName: String,
        adNetworkName: String,
    ) {
        delegate?.onAdShown(scriptName, adNetworkName)
    }

    override fun onAdClosed(
        scriptName: String,
        adNetworkName: String,
    ) {
        delegate?.onAdClosed(scriptName, adNetworkName)
    }

    override fun onAdShowFail(
        error: IKAdError,
        scriptName: String,
        adNetworkName: String,
    ) {
        delegate?.onAdShowFail(error, scriptName, adNetworkName)
    }
}
