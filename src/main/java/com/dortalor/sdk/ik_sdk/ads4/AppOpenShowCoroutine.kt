/*
 * Shows an app-open ad on the given activity. It first asks the delegate for a loaded ad. If there
 * is no ad to show, it reports a show failure and returns. Otherwise it attaches a paid-event
 * listener and a full-screen callback, then shows the ad.
 */
package com.dortalor.sdk.ik_sdk.ads4

import android.app.Activity
import com.google.android.gms.ads.appopen.AppOpenAd
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.tracking.AdEventReporter

internal class AppOpenShowCoroutine(
    private val delegate: AdManagerLoader2,
    private val tracker: AdEventReporter,
    private val placement: String,
    private val activity: Activity,
) {
    suspend operator fun invoke() {
        val ad = delegate.fetchAd(4) as IKSdkBaseLoadedAd?
        val admobInterstitialAd =
            ad?.let { it.loadedAd as AppOpenAd? } ?: run {
                tracker.reportShowFailed(
                    delegate.adUnitId, placement, "show_", IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW)
                )
                delegate.log("not valid Ad")
                return
            }
        admobInterstitialAd.onPaidEventListener = delegate.createPaidEventListener(admobInterstitialAd, placement)
        delegate.log("showAd start show")
        // Both listeners are attached before show so that events from this showing reach the
        // delegate and the tracker.
        admobInterstitialAd.fullScreenContentCallback = AppOpenFullScreenCallback(
            delegate, tracker, placement, ad
        )
        admobInterstitialAd.show(activity)
    }
}
