/*
 * Reacts to the result of loading a backup banner: a failure is logged and passed to the optional
 * listener, while a success hands the stored controller, script name and listener to
 * AdManager.showBackupAd.
 */
package com.dortalor.sdk.ik_sdk.banner2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener

class BackupBannerLoadListener(
    private val listener: AdEventListener2?,
    private val backupController: ScreenSizeProvider,
    private val scriptName: String
) : AdLoadListener {
    override fun onAdLoadFail(error: IKAdError) {
        LogDispatcher.logDebug("BannerInlineController_") { "loadAndShowBackupAd_ onAdLoadFail_ $error" }
        // The failure reports an empty script name and "unknown" network, not the stored
        // scriptName.
        listener?.onAdLoadFailed(error, "", "unknown")
    }

    override fun onAdLoaded() {
        LogDispatcher.logDebug("BannerInlineController_") { "loadAndShowBackupAd_ onAdLoaded" }
        AdManager.showBackupAd(backupController, scriptName, listener)
    }
}
