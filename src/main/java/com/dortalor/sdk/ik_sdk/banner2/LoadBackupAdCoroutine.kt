/*
 * Loads a fallback banner for one screen. It fetches the backup adapter and its ad data from
 * BannerController, picks the ScreenSizeProvider that matches the adapter's network name, and
 * starts the load with a BackupAdLoadListener that reports the result. Each early exit stops after
 * reporting a show failure under PLAYGAP. The early exits are a missing or disabled adapter, no ad
 * data, or an unrecognised network.
 */
package com.dortalor.sdk.ik_sdk.banner2

import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher

class LoadBackupAdCoroutine(
    private val screen: String,
    private val listener: AdEventListener2
) {

    suspend fun run(): Unit {

        val backupAdapter = BannerController.fetchAdapter()

        // A null adapter and one with enable set to false are handled the same way: no load is
        // attempted.
        if (backupAdapter == null || !backupAdapter.enable) {
            LogDispatcher.logDebug(
                "BannerController"
            ) { showFailMessage() }

            BannerController.showFailed(
                BannerController.playgap.value,
                screen,
                AdNetwork.PLAYGAP,
                listener
            )
            return
        }

        val adFullData = BannerController.fetch(backupAdapter)

        if (adFullData == null) {
            BannerController.showFailed(
                BannerController.playgap.value,
                screen,
                AdNetwork.PLAYGAP,
                listener
            )
            return
        }

        val loaderName = backupAdapter.adNetwork

        // Matching is by exact string against each AdNetwork value. Any other name, including
        // null, leaves adLoader null.
        var adLoader: ScreenSizeProvider? = if (loaderName == AdNetwork.AD_MOB.value) {
            BannerController.admob.value
        } else if (loaderName == AdNetwork.AD_MANAGER.value) {
            BannerController.admanager.value
        } else if (loaderName == AdNetwork.AD_MAX.value) {
            BannerController.admax.value
        } else if (loaderName == AdNetwork.AD_FAIR_BID.value) {
            BannerController.fairBid.value
        } else {
            null
        }

        if (adLoader == null) {
            LogDispatcher.logDebug(
                "BannerController"
            ) { invalidNetworkMessage() }

            BannerController.showFailed(
                BannerController.playgap.value,
                screen,
                AdNetwork.PLAYGAP,
                listener
            )
            return
        }

        LogDispatcher.logDebug(
            "BannerController"
        ) { timeoutMessage() }

        // The listener gets the same adLoader, so a successful load is shown by the provider that
        // loaded it.
        adLoader.load(BannerController.scope, screen, adFullData, BackupAdLoadListener(screen, listener, adLoader))
    }

    private companion object {
        fun showFailMessage(): String {
            return "loadAndShowBackupAd_ onAdShowFail"
        }

        fun invalidNetworkMessage(): String {
            return "loadAndShowBackupAd_ onAdShowFail_ network invalid"
        }

        fun timeoutMessage(): String {
            return "loadAndShowBackupAd_ loadSingleAdTimeout"
        }
    }
}
