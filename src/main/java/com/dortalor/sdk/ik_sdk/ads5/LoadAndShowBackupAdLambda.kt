/*
 * Tries to show a backup native ad through the primary controller held by PriceListenerCallback.
 * It fetches that controller's ad unit and picks the AdMob, Ad Manager or MAX controller that
 * matches the controller's network. It then calls showAd on that controller with the shared scope
 * and a BackupAdLoadListener. Each step that cannot go on logs a message and reports defaultError
 * to the optional listener, with an empty script name and "unknown" network, and then stops.
 */
package com.dortalor.sdk.ik_sdk.ads5

import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.loader2.NativeAdBase
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2 as AdEventListener

internal class LoadAndShowBackupAdLambda(
    private val listener: AdEventListener?,
    private val defaultError: IKAdError,
    private val scriptName: String
) {

    /**
     * Returns nothing itself; each outcome reaches the caller only through the listener, either
     * here or later from BackupAdLoadListener.
     */
    suspend operator fun invoke() {
        val backupAdapter = PriceListenerCallback.getPrimaryController()
        // A missing controller and a disabled one are handled the same way.
        if (backupAdapter == null || !backupAdapter.enable) {
            LogDispatcher.logDebug("IKNativeCollapseNativeController") {
                logNetworkInvalid()
            }
            listener?.onAdLoadFail(defaultError, "", "unknown")
            return
        }
        val adUnit = PriceListenerCallback.fetchAdUnit(backupAdapter)
        // Without an ad unit there is nothing to pass to showAd.
        if (adUnit == null) {
            listener?.onAdLoadFail(defaultError, "", "unknown")
            LogDispatcher.logDebug("IKNativeCollapseNativeController") {
                logAdShowFail()
            }
            return
        }
        val adNetWork = backupAdapter.adNetwork
        // The network string is matched against the enum values; for example, a value equal to
        // AdNetwork.AD_MAX.value selects maxAdController, and any other string gives null.
        val backupAd: NativeAdBase? = when (adNetWork) {
            AdNetwork.AD_MOB.value -> {
                PriceListenerCallback.adMobController
            }

            AdNetwork.AD_MANAGER.value -> {
                PriceListenerCallback.adManagerController
            }

            AdNetwork.AD_MAX.value -> {
                PriceListenerCallback.maxAdController
            }

            else -> null
        }
        // This branch is reached when the network matches none of the three cases.
        if (backupAd == null) {
            LogDispatcher.logDebug("IKNativeCollapseNativeController") {
                logOtherAdInvalid()
            }
            listener?.onAdLoadFail(defaultError, "", "unknown")
        } else {
            LogDispatcher.logDebug("IKNativeCollapseNativeController") {
                logLoadSingleAdTimeout()
            }
            // The result arrives asynchronously through BackupAdLoadListener, which gets the same
            // listener, controller and script name; this call itself reports nothing.
            backupAd.showAd(
                PriceListenerCallback.scope,
                scriptName,
                adUnit,
                BackupAdLoadListener(listener, backupAd, scriptName)
            )
        }
    }

    private fun logAdShowFail() = "loadAndShowBackupAd_ onAdShowFail"

    private fun logOtherAdInvalid() = "loadAndShowBackupAd_ onAdShowFail_ other ad invalid"

    private fun logNetworkInvalid() = "loadAndShowBackupAd_ onAdShowFail_ network invalid"

    private fun logLoadSingleAdTimeout() = "loadAndShowBackupAd_ loadSingleAdTimeout"
}
