/*
 * Builds the coroutine body that shows a rewarded ad. Without a valid ad holding a MaxRewardedAd,
 * it logs, reports NOT_VALID_ADS_TO_SHOW and returns without showing.
 */
package com.dortalor.sdk.ik_sdk.ads2

import android.app.Activity
import com.applovin.mediation.ads.MaxRewardedAd
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.tracking.AdEventReporter
import kotlinx.coroutines.CoroutineScope

/**
 * Shows a loaded rewarded ad after attaching its revenue and show listeners.
 */
fun showRewardedLambda(
    adapter: MaxRewardedAdapter,
    analytics: AdEventReporter,
    placement: String,
    activity: Activity
): suspend CoroutineScope.() -> Unit = show@{
    val validLoadedAd = adapter.getValidAd(8)
    if (validLoadedAd == null || (validLoadedAd.loadedAd as MaxRewardedAd?) == null) {
        adapter.logDebug("not valid Ad")
        analytics.reportShowFailed(
            adapter.unitId,
            placement,
            "show_",
            IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW)
        )
        return@show
    }

    (validLoadedAd.loadedAd as MaxRewardedAd?)?.setRevenueListener(adapter.createRevenueListener(placement, analytics))
    adapter.logDebug("showAd start show")
    // One new RewardedShowListener is used in three places: as the ad's listener, as the delegate
    // of listener2 when that exists, and as the adapter's showListener, which ShowErrorListener
    // falls back to.
    validLoadedAd.listener = RewardedShowListener(
        analytics,
        adapter,
        placement,
        validLoadedAd
    )
    validLoadedAd.listener2?.delegateListener = validLoadedAd.listener
    adapter.showListener = validLoadedAd.listener
    (validLoadedAd.loadedAd as MaxRewardedAd?)?.showAd(activity)
    // handleAdShown runs right after the show is requested and does not wait for a display event.
    adapter.handleAdShown(validLoadedAd)
}
