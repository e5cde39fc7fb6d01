/*
 * Handles the result of loading the backup ad. On success it hands the backupAd wrapper to
 * AdLoaderRegistry.loadAdWithListener along with the caller's callback. On failure it reports the
 * error with an empty script name and the network "unknown".
 */
package com.dortalor.sdk.ik_sdk.loader2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener

internal class BackupLoadListener(
    private val callback: AdEventListener2?,
    private val backupAd: NativeAdBase,
    private val scriptName: String,
) : AdLoadListener {
    companion object {
        private fun loadedMessage(): String =
            "loadAndShowBackupAd_ onAdLoaded"

        private fun loadFailMessage(e: IKAdError): String =
            "loadAndShowBackupAd_ onAdLoadFail_ $e"
    }

    override fun onAdLoaded() {
        LogDispatcher.logDebug("IKNativeController_") { loadedMessage() }
        AdLoaderRegistry.loadAdWithListener(backupAd, scriptName, callback)
    }

    override fun onAdLoadFail(error: IKAdError) {
        LogDispatcher.logDebug("IKNativeController_") { loadFailMessage(error) }
        // The callback is nullable, so when there is no caller the failure is only logged.
        callback?.onAdLoadFail(error, "", "unknown")
    }
}
