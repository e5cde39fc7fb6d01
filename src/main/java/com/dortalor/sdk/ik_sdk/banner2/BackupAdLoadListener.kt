/*
 * Handles the result of loading a backup banner. On success, BannerController shows the ad through
 * the same loader that loaded it. On failure, a show failure is reported under the PLAYGAP
 * network, and the error itself is only logged.
 */
package com.dortalor.sdk.ik_sdk.banner2

import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher

class BackupAdLoadListener(
    private val screen: String,
    private val listener: AdEventListener2,
    private val loader: ScreenSizeProvider
) : AdLoadListener {

    override fun onAdLoaded() {
        LogDispatcher.logDebug(
            "BannerController"
        ) { loadedMessage() }

        // The loader is the one LoadBackupAdCoroutine picked for this load, so the ad is shown by
        // the same provider that produced it.
        BannerController.showLoaded(
            loader,
            screen,
            listener
        )
    }

    override fun onAdLoadFail(error: IKAdError) {
        LogDispatcher.logDebug(
            "BannerController"
        ) { loadFailMessage(error) }

        // The failure is reported against the playgap provider, not the network whose load failed.
        BannerController.showFailed(
            BannerController.playgap.value,
            screen,
            AdNetwork.PLAYGAP,
            listener
        )
    }

    private companion object {
        fun loadedMessage(): String {
            return "loadAndShowBackupAd_ onAdLoaded"
        }

        fun loadFailMessage(error: IKAdError): String {
            return "loadAndShowBackupAd_ onAdLoadFail_ $error"
        }
    }
}
