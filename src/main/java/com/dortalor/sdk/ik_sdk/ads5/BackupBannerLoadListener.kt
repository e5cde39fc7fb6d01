/*
 * Receives the load result of the backup collapsible banner started by BackupBannerCollapseLoader
 * and finishes the flow. A loaded ad is shown at once through ShowFailCoroutineBlock.showAd, using
 * the provider that loaded it. A failure ends in handleFailure with AdNetwork.PLAYGAP.
 */
package com.dortalor.sdk.ik_sdk.ads5

import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.banner2.ScreenSizeProvider
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener

/**
 * [AdLoadListener] used while loading the backup banner. On success it shows the ad
 * right away; on failure it hands over to [ShowFailCoroutineBlock.handleFailure] with
 * [AdNetwork.PLAYGAP].
 */
internal class BackupBannerLoadListener(
    private val scriptName: String,
    private val callback: AdEventListener2,
    private val network: ScreenSizeProvider
) : AdLoadListener {
    /**
     * The error is only logged; handleFailure receives PLAYGAP and the caller's callback, not this
     * error.
     */
    override fun onAdLoadFail(error: IKAdError) {
        LogDispatcher.logDebug("IKBannerCollapseBannerController") { "loadAndShowBackupAd_ onAdLoadFail_ $error" }
        ShowFailCoroutineBlock.handleFailure(ShowFailCoroutineBlock.stateLazy.value, scriptName, AdNetwork.PLAYGAP, callback)
    }

    /**
     * Shows on the provider captured at construction, so the provider passed in must be the one
     * whose loadAd was given this listener.
     */
    override fun onAdLoaded() {
        LogDispatcher.logDebug("IKBannerCollapseBannerController") { "loadAndShowBackupAd_ onAdLoaded" }
        ShowFailCoroutineBlock.showAd(network, scriptName, callback)
    }

    companion object {
        fun describeLoaded() = "loadAndShowBackupAd_ onAdLoaded"

        fun describeLoadFail(error: IKAdError): String = "loadAndShowBackupAd_ onAdLoadFail_ $error"
    }
}
