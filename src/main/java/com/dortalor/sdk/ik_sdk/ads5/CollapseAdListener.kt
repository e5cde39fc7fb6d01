/*
 * Routes events of the main collapse-banner show request to a NativeShowCallback, bound to the
 * delay job, placement and widget detail it was built with. Both final callbacks cancel that job
 * through AdLoader2.cancelLoad before anything else happens. A show failure does not reach the
 * controller directly: AdShowController.handleShowFailure gets it together with the placement name
 * and widget detail. Click, dismiss and load-failure events go straight through.
 */
package com.dortalor.sdk.ik_sdk.ads5

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.banner.NativeShowCallback
import com.dortalor.sdk.ik_sdk.loader.AdLoader2
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import kotlinx.coroutines.Job

/**
 * Listener cho request show chính của collapse banner.
 * onAdLoaded -> ghi log, huỷ job chờ rồi báo [controller];
 * onShowFailed -> ghi log, huỷ job chờ rồi gọi [AdShowController.handleShowFailure].
 */
internal class CollapseAdListener(
    private val controller: NativeShowCallback,
    private val job: Job?,
    private val placementName: String,
    private val widgetDetail: IKSdkProdWidgetDetailDto,
) : AdEventListener2 {

    override fun onAdLoaded(adData: IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String) {
        LogDispatcher.logDebug("IKBannerCollapseBannerController") { adReadyMessage() }
        // The cancel comes before the controller is told, the reverse of BackupShowListener's
        // order, and job may be null here.
        AdLoader2.cancelLoad(job)
        controller.onAdLoaded(adData, scriptName, adNetworkName)
    }

    override fun onShowFailed(error: IKAdError, scriptName: String, adNetworkName: String) {
        LogDispatcher.logDebug("IKBannerCollapseBannerController") { showFailMessage(error) }
        AdLoader2.cancelLoad(job)
        AdShowController.handleShowFailure(placementName, widgetDetail, error, controller)
    }

    override fun onAdClicked(scriptName: String, adNetworkName: String) {
        controller.onAdClicked(scriptName, adNetworkName)
    }

    override fun onAdDismissed(scriptName: String, adNetworkName: String) {
        controller.onAdDismissed(scriptName, adNetworkName)
    }

    /**
     * A load failure is passed on unchanged, with no cancel and no failure handling.
     */
    override fun onLoadFailed(error: IKAdError, scriptName: String, adNetworkName: String) {
        controller.onLoadFailed(error, scriptName, adNetworkName)
    }

    companion object {
        private fun adReadyMessage(): String {
            return "showAdNetwork_  onAdReady"
        }

        private fun showFailMessage(error: IKAdError): String {
            return "showAdNetwork_  onAdShowFail_ $error"
        }
    }
}
