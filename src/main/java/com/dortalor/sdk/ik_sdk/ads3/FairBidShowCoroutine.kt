/*
 * Show step for FairBid whose run always reports, through showListener, a NOT_VALID_ADS_TO_SHOW
 * show failure under the loader's network name, placement and script name; nothing is displayed.
 */
package com.dortalor.sdk.ik_sdk.ads3

import android.app.Activity
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.loader.AdLoadManager
import com.dortalor.sdk.ik_sdk.tracking.AdEventReporter

/** FairBid has no interstitial adapter here: its show reports that no ad is ready. */
class FairBidShowCoroutine(
    private val mLoader: AdLoadManager,
    private val showListener: AdEventReporter,
    private val placement: String,
    private val scriptName: String,
    private val activity: Activity,
) {
    suspend fun run() {
        showListener.reportShowFailed(mLoader.adNetworkName, placement, scriptName, IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW))
    }
}
