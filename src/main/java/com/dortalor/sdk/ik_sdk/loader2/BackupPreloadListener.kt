/*
 * Passes the result of a backup preload on to an optional full-screen preload listener, and logs
 * each outcome under the full-screen controller tag before relaying it.
 */
package com.dortalor.sdk.ik_sdk.loader2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.ads.NativeFullScreenPreloadListener
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener

internal class BackupPreloadListener(
    private val listener: NativeFullScreenPreloadListener?
) : AdLoadListener {
    override fun onAdLoaded() {
        // The message is supplied as a lambda, which leaves it to the dispatcher to decide when to
        // build the text.
        LogDispatcher.logDebug("IKNativeFullScreenController_") { buildPreloadLoadedMessage() }
        listener?.onAdLoaded()
    }

    override fun onAdLoadFail(error: IKAdError) {
        LogDispatcher.logDebug("IKNativeFullScreenController_") { buildLoadFailMessage(error) }
        listener?.onAdLoadFail(error)
    }

    companion object {
        private fun buildPreloadLoadedMessage() =
            "preloadAd_ loadBackupAd_ onAdLoaded"

        private fun buildLoadFailMessage(error: IKAdError) =
            "preloadAd_ onAdLoadFail_ $error"
    }
}
