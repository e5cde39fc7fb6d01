/*
 * Shows an interstitial ad on the given activity by the same steps as the app-open flow. It
 * fetches a loaded ad from the delegate and reports a failure when there is none. Otherwise it
 * sets the listeners and shows the ad. The caller's eventName is passed to the failure report,
 * where the app-open flow passes a fixed "show_".
 */
package com.dortalor.sdk.ik_sdk.ads4

import android.app.Activity
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.tracking.AdEventReporter

internal class InterstitialShowCoroutine(
    private val delegate: AdManagerLoader3,
    private val tracker: AdEventReporter,
    private val placement: String,
    private val eventName: String,
    private val activity: Activity,
) {
    suspend operator fun invoke() {
        val ad = delegate.fetchAd(8) as IKSdkBaseLoadedAd?
        val admobInterstitialAd =
            ad?.let { it.loadedAd as AdManagerInterstitialAd? } ?: run {
                delegate.log("not valid Ad")
                tracker.reportShowFailed(
                    delegate.adUnitId, placement, eventName, IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW)
                )
                return
            }
        admobInterstitialAd.onPaidEventListener = delegate.createPaidEventListener(admobInterstitialAd, placement)
        delegate.log("showAd start show")
        // The callback keeps the wrapper `ad` as well as the unwrapped interstitial, so later
        // events can refer to the stored loaded ad.
        admobInterstitialAd.fullScreenContentCallback = InterstitialFullScreenCallback(
            delegate, tracker, placement, ad
        )
        admobInterstitialAd.show(activity)
    }
}
