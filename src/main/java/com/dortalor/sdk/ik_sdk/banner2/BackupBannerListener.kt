/*
 * Passes each banner callback to an optional AdEventListener2, and does nothing when there is no
 * delegate. Only the ready and load-fail paths add work: first a debug log under the
 * "BannerController" tag, then the delegate call, then PANewConfigReloadManager.cancel(null).
 * Because cancel comes last, it is skipped if the delegate throws. The companion functions build
 * the two log strings, so the text stays in one place.
 */
package com.dortalor.sdk.ik_sdk.banner2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2

/**
 * Forwards every callback to [delegate]. After a ready or load-fail callback it
 * also calls [PANewConfigReloadManager.cancel].
 */
class BackupBannerListener(private val delegate: AdEventListener2?) : AdEventListener2 {

    /**
     * The elvis to Unit lets the expression body return Unit when delegate is null.
     */
    override fun onAdClicked(scriptName: String, adNetWork: String) =
        delegate?.onAdClicked(scriptName, adNetWork) ?: Unit

    override fun onAdReady(adData: IKSdkBaseLoadedAd, scriptName: String, adNetWork: String) {
        LogDispatcher.logDebug("BannerController") { readyLogMessage() }
        delegate?.onAdReady(adData, scriptName, adNetWork)
        // Runs only after the delegate has returned, and the same happens on the load-fail path.
        PANewConfigReloadManager.cancel(null)
    }

    override fun onAdLoadFail(error: IKAdError, scriptName: String, adNetWork: String) {
        LogDispatcher.logDebug("BannerController") { showFailLogMessage(error) }
        delegate?.onAdLoadFail(error, scriptName, adNetWork)
        PANewConfigReloadManager.cancel(null)
    }

    override fun onAdShowFail(error: IKAdError, scriptName: String, adNetWork: String) =
        delegate?.onAdShowFail(error, scriptName, adNetWork) ?: Unit

    override fun onAdShown(scriptName: String, adNetWork: String) =
        delegate?.onAdShown(scriptName, adNetWork) ?: Unit

    companion object {
        /** `showAdNetworkBackup_ onAdReady` */
        fun readyLogMessage(): String = "showAdNetworkBackup_ onAdReady"

        /** `showAdNetworkBackup_ onAdShowFail_ ` + error */
        fun showFailLogMessage(error: IKAdError): String = "showAdNetworkBackup_ onAdShowFail_ $error"
    }
}
