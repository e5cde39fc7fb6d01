/*
 * Builds the coroutine body that shows a banner. It takes a valid ad from the adapter and passes
 * it to showLoadedAd. If there is no such ad, or the ad holds no MaxAdView, it reports
 * NOT_VALID_ADS_TO_SHOW with the adapter's unitId through the same callback, so the caller hears
 * about both outcomes in one place.
 */
package com.dortalor.sdk.ik_sdk.ads2

import com.applovin.mediation.ads.MaxAdView
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import kotlinx.coroutines.CoroutineScope

/**
 * Shows a loaded banner ad, or reports that no valid ad is available.
 */
fun showAdLambda(
    adapter: MaxBannerAdapter,
    placementForLog: String,
    callbackShowAd: AdEventListener2
): suspend CoroutineScope.() -> Unit = {
    val validLoadedAd = adapter.getValidAd(8)
    if (validLoadedAd != null && (validLoadedAd.loadedAd as MaxAdView?) != null) {
        adapter.showLoadedAd(
            validLoadedAd,
            placementForLog,
            "",
            callbackShowAd
        )
    } else {
        callbackShowAd.onAdShowFail(
            IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW),
            "",
            adapter.unitId
        )
    }
}
