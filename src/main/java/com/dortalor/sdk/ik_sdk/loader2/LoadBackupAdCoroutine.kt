/*
 * Loads a backup ad after a primary attempt failed with error. It reads the backup adapter off the
 * caller's thread, resolves a backup ad unit and the controller for its network, then starts
 * loading with a BackupLoadListener. If the adapter is missing or disabled, there is no ad unit,
 * or the network is unsupported, it logs, reports the original error to the optional callback and
 * stops.
 */
package com.dortalor.sdk.ik_sdk.loader2

import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.config.AdConfigCache
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadBackupAdCoroutine(
    private val callback: AdEventListener2?,
    private val error: IKAdError,
    private val scriptName: String,
) {
    suspend fun run() {
        // getBackupAdapter runs on Dispatchers.Default, and run() resumes on the caller's
        // dispatcher once it returns.
        val adapter = withContext(Dispatchers.Default) {
            AdConfigCache.getBackupAdapter()
        }

        if (adapter == null || !adapter.enable) {
            LogDispatcher.logDebug("IKNativeController_") { otherAdInvalidMessage() }
            callback?.onAdLoadFail(error, "", "unknown")
            return
        }
        val backupAd = AdLoaderRegistry.getBackupAdUnit(adapter)
        if (backupAd == null) {
            callback?.onAdLoadFail(error, "", "unknown")
            LogDispatcher.logDebug("IKNativeController_") { loadTimeoutMessage() }
            return
        }
        // adNetwork is compared with the AdNetwork value strings. For example, an AD_MAX adapter
        // selects adMaxController, and any other network yields null.
        val backupWrapper: NativeAdBase? = when (adapter.adNetwork) {
            AdNetwork.AD_MOB.value -> AdLoaderRegistry.adMobController.value
            AdNetwork.AD_MANAGER.value -> AdLoaderRegistry.adManagerController.value
            AdNetwork.AD_MAX.value -> AdLoaderRegistry.adMaxController.value
            else -> null
        }
        if (backupWrapper == null) {
            LogDispatcher.logDebug("IKNativeController_") { networkInvalidMessage() }
            callback?.onAdLoadFail(error, "", "unknown")
            return
        }
        LogDispatcher.logDebug("IKNativeController_") { showFailMessage() }
        // Loading uses AdLoaderRegistry.scope rather than the caller's scope. The same wrapper is
        // passed into BackupLoadListener, so a successful load is handed back to it.
        backupWrapper.loadAd(
            AdLoaderRegistry.scope,
            scriptName,
            backupAd,
            BackupLoadListener(callback, backupWrapper, scriptName)
        )
    }

    companion object {
        private fun showFailMessage(): String =
            "loadAndShowBackupAd_ onAdShowFail"

        private fun otherAdInvalidMessage(): String =
            "loadAndShowBackupAd_ onAdShowFail_ other ad invalid"

        private fun networkInvalidMessage(): String =
            "loadAndShowBackupAd_ onAdShowFail_ network invalid"

        private fun loadTimeoutMessage(): String =
            "loadAndShowBackupAd_ loadSingleAdTimeout"
    }
}
