/*
 * Adapts a listener so that each backup-ad result is passed on and also reported as a message
 * built by the companion functions.
 */
package com.dortalor.sdk.ik_sdk.loader

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener

/**
 * Wraps [delegate]: forwards callbacks, then reports each one under "loadBackupAd"
 * through [AdLoader2.enqueue].
 */
internal class BackupAdLoadCallback(
    private val delegate: AdLoadListener,
    private val loader: AdLoader2,
) : AdLoadListener {

    override fun onAdLoaded() {
        delegate.onAdLoaded()
        loader.enqueue("loadBackupAd") { onAdLoadedMessage() }
    }

    override fun onAdLoadFail(error: IKAdError) {
        // A READY_CURRENT_AD failure means an ad is already available, so the delegate sees it as
        // a success instead of a failure.
        if (error.code == IKSdkErrorCode.READY_CURRENT_AD.code) {
            delegate.onAdLoaded()
            loader.enqueue("loadBackupAd") { readyCurrentAdLoadedMessage() }
        } else {
            delegate.onAdLoadFail(error)
            loader.enqueue("loadBackupAd") { onAdLoadFailMessage(error) }
        }
    }

    internal companion object {
        fun onAdLoadedMessage(): String = "onAdLoaded"
        fun readyCurrentAdLoadedMessage(): String = "onAdLoadFail READY_CURRENT_AD loaded"
        /**
         * The message embeds the error's string form, so its text depends on how IKAdError prints.
         */
        fun onAdLoadFailMessage(error: IKAdError): String = "onAdLoadFail $error"
    }
}
