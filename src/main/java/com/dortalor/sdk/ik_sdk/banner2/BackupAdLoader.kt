/*
 * Loads and shows a fallback banner from the backup adapter in RemoteConfigStore after the primary
 * ad has failed. loadAndShowBackupAd checks the adapter, then its ad unit, then its network
 * controller. If any of them is missing, the attempt ends and the stored error goes to the
 * listener. Otherwise the controller loads and shows the unit, and its results reach the listener
 * through a BackupBannerLoadListener.
 */
package com.dortalor.sdk.ik_sdk.banner2

import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2

internal class BackupAdLoader(
    private val listener: AdEventListener2?,
    private val error: IKAdError,
    private val scriptName: String
) {

    suspend fun loadAndShowBackupAd() {
        val backupAd: IKAdapterDto? = RemoteConfigStore.getBackupAdapter()
        // enable is nullable, so only an explicit true lets the backup run. A null adapter, or an
        // enable of null or false, reports the stored error with an empty script name and the
        // network "unknown".
        if (backupAd == null || backupAd.enable != true) {
            LogDispatcher.logDebug("BannerInlineController_") { "loadAndShowBackupAd_ other ad invalid" }
            listener?.onAdLoadFail(error, "", "unknown")
            return
        }

        val unitDto: IKAdUnitDto? = RemoteConfigStore.getAdUnit(backupAd)
        if (unitDto == null) {
            listener?.onAdLoadFail(error, "", "unknown")
            LogDispatcher.logDebug("BannerInlineController_") { "loadAndShowBackupAd_ loadSingleAdTimeout" }
            return
        }

        // Pick the controller matching the backup ad's network
        val loadeAdController: ScreenSizeProvider? = when (backupAd.adNetwork) {
            AdNetwork.AD_MOB.value -> RemoteConfigStore.adMobController.value
            AdNetwork.AD_MANAGER.value -> RemoteConfigStore.adManagerController.value
            AdNetwork.AD_MAX.value -> RemoteConfigStore.maxController.value
            AdNetwork.AD_FAIR_BID.value -> RemoteConfigStore.fairBidController.value
            else -> null
        }

        // Any network other than AdMob, Ad Manager, MAX or FairBid ends here, and so does a
        // supported network whose controller value is still null.
        if (loadeAdController == null) {
            LogDispatcher.logDebug("BannerInlineController_") { "loadAndShowBackupAd_ network invalid" }
            listener?.onAdLoadFail(error, "", "unknown")
            return
        }

        LogDispatcher.logDebug("BannerInlineController_") { "loadAndShowBackupAd_ onAdShowFail" }
        loadeAdController.loadAndShowAd(
            RemoteConfigStore.scope,
            scriptName,
            unitDto,
            BackupBannerLoadListener(listener, loadeAdController, scriptName)
        )
    }
}
