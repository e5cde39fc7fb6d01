/*
 * Handles the result of loading a backup ad for the full-screen flow. A failure goes to the
 * optional event listener with an empty second argument and the string "unknown". A success hands
 * this callback's controller, unit id and listener to AdServiceLocator.loadAd. LoadBackupAdLambda
 * creates one of these for each backup attempt it starts.
 */
package com.dortalor.sdk.ik_sdk.loader2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener

class BackupAdLoadCallback
    (
    private val listener: AdEventListener2?,
    private val adController: NativeFullAdBase,
    private val adUnitId: String,
) : AdLoadListener {
    override fun onAdLoadFail(error: IKAdError) {
        LogDispatcher.logDebug("IKNativeFullScreenController_") { buildLoadFailLog(error) }
        listener?.onAdLoadFail(error, "", "unknown")
    }

    override fun onAdLoaded() {
        LogDispatcher.logDebug("IKNativeFullScreenController_") { buildLoadedLog() }
        AdServiceLocator.loadAd(adController, adUnitId, listener)
    }

    companion object {
        // Log message builders
        fun buildLoadedLog(): String = "loadAndShowBackupAd_ onAdLoaded"
        fun buildLoadFailLog(e: IKAdError) = "loadAndShowBackupAd_ onAdLoadFail_ ${e}"
    }
}
