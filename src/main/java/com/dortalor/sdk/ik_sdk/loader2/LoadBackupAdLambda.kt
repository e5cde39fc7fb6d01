/*
 * Tries a backup ad after the full-screen load has failed. It looks up the backup adapter, loads a
 * unit for it, picks the controller matching its network and starts the load with a
 * BackupAdLoadCallback. Any step can yield nothing: the adapter is missing or disabled, no unit
 * loads, or the network is unsupported. In each of those cases it reports the original error to
 * the listener and stops, so the listener sees the first failure and not one from the backup.
 */
package com.dortalor.sdk.ik_sdk.loader2

import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2

class LoadBackupAdLambda
    (
    private val listener: AdEventListener2?,
    private val error: IKAdError,
    private val adUnitId: String,
) {
    suspend operator fun invoke() {
        val bkpAdapter = AdServiceLocator.backupAdapter()
        if (bkpAdapter == null || !bkpAdapter.enable) {
            LogDispatcher.logDebug("IKNativeFullScreenController_") { buildOtherAdInvalidLog() }
            listener?.onAdLoadFail(error, "", "unknown")
            return
        }
        val bkpUnit = AdServiceLocator.loadAd(bkpAdapter)
        if (bkpUnit == null) {
            listener?.onAdLoadFail(error, "", "unknown")
            LogDispatcher.logDebug("IKNativeFullScreenController_") { buildTimeoutLog() }
            return
        }
        // Only the three known networks map to a controller; any other network string gives null
        // and takes the failure branch below.
        val bkpController = when (bkpAdapter.adNetwork) {
            AdNetwork.AD_MOB.value -> AdServiceLocator.getAdMobController()
            AdNetwork.AD_MANAGER.value -> AdServiceLocator.getAdManagerController()
            AdNetwork.AD_MAX.value -> AdServiceLocator.getAdMaxController()
            else -> null
        }
        if (bkpController == null) {
            LogDispatcher.logDebug("IKNativeFullScreenController_") { buildNetworkInvalidLog() }
            listener?.onAdLoadFail(error, "", "unknown")
            return
        }
        LogDispatcher.logDebug("IKNativeFullScreenController_") { buildShowFailLog() }
        // The load runs in AdServiceLocator.scope, and the caller's unit id goes along so the
        // callback can pass it on after loading.
        bkpController.loadAd(AdServiceLocator.scope, adUnitId, bkpUnit, BackupAdLoadCallback(listener, bkpController, adUnitId))
    }

    companion object {
        // Log message builders
        fun buildShowFailLog(): String = "loadAndShowBackupAd_ onAdShowFail"
        fun buildOtherAdInvalidLog(): String = "loadAndShowBackupAd_ onAdShowFail_ other ad invalid"
        fun buildNetworkInvalidLog(): String = "loadAndShowBackupAd_ onAdShowFail_ network invalid"
        fun buildTimeoutLog(): String = "loadAndShowBackupAd_ loadSingleAdTimeout"
    }
}
