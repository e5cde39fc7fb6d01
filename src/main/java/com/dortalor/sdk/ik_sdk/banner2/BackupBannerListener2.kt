/*
 * Forwards each AdEventListener2 event unchanged to an optional delegate, dropping it when the
 * delegate is null. On ready and on show failure it also logs a debug line and, after forwarding,
 * calls RemoteConfigStore.cancelLoad with null.
 */
package com.dortalor.sdk.ik_sdk.banner2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher

internal class BackupBannerListener2(
    private val delegate: AdEventListener2?
) : AdEventListener2 {
    override fun onAdReady(adData: IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String) {
        LogDispatcher.logDebug("BannerInlineController_") { "showAdNetworkBackup_ onAdReady" }
        delegate?.onAdReady(adData, scriptName, adNetworkName)
        // Runs only after the delegate has been told; null is passed because this listener, unlike
        // BannerInlineListener, holds no load job.
        RemoteConfigStore.cancelLoad(null)
    }

    override fun onAdLoadFail(error: IKAdError, scriptName: String, adNetworkName: String) {
        delegate?.onAdLoadFail(error, scriptName, adNetworkName)
    }

    override fun onAdClosed(scriptName: String, adNetworkName: String) {
        delegate?.onAdClosed(scriptName, adNetworkName)
    }

    override fun onAdShowFail(error: IKAdError, scriptName: String, adNetworkName: String) {
        LogDispatcher.logDebug("BannerInlineController_") { "showAdNetworkBackup_ onAdShowFail_ $error" }
        delegate?.onAdShowFail(error, scriptName, adNetworkName)
        // Same ordering as in onAdReady.
        RemoteConfigStore.cancelLoad(null)
    }

    override fun onAdShown(scriptName: String, adNetworkName: String) {
        delegate?.onAdShown(scriptName, adNetworkName)
    }
}
