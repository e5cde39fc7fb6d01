/*
 * Relays AdEventListener2 events for a single load to owner, tied to the load job, script name and
 * product detail given at construction. Ready and show failure both call
 * RemoteConfigStore.cancelLoad with that job first; a show failure then goes to
 * RemoteConfigStore.reportFailure instead of straight to owner.
 */
package com.dortalor.sdk.ik_sdk.banner2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2 as AdCallback
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import kotlinx.coroutines.Job

internal class BannerInlineListener(
    private val owner: AdCallback,
    private val loadJob: Job,
    private val scriptName: String,
    private val prodDetail: IKSdkProdWidgetDetailDto
) : AdEventListener2 {
    override fun onAdShowFail(error: IKAdError, scriptName: String, adNetworkName: String) {
        LogDispatcher.logDebug("BannerInlineController_") { "showAdNetwork_  onAdShowFail_ $error" }
        RemoteConfigStore.cancelLoad(loadJob)
        // Uses this.scriptName from the constructor, not the scriptName passed with the event, so
        // the report names the script that started this load.
        RemoteConfigStore.reportFailure(this.scriptName, prodDetail, error, owner)
    }

    override fun onAdLoadFail(error: IKAdError, scriptName: String, adNetworkName: String) {
        owner.onAdLoadFailed(error, scriptName, adNetworkName)
    }

    override fun onAdReady(adData: IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String) {
        LogDispatcher.logDebug("BannerInlineController_") { "showAdNetwork_  onAdReady" }
        // cancelLoad runs before owner learns the ad is loaded.
        RemoteConfigStore.cancelLoad(loadJob)
        owner.onAdLoaded(adData, scriptName, adNetworkName)
    }

    override fun onAdClosed(scriptName: String, adNetworkName: String) {
        owner.onAdClosed(scriptName, adNetworkName)
    }

    override fun onAdShown(scriptName: String, adNetworkName: String) {
        owner.onAdShown(scriptName, adNetworkName)
    }
}
