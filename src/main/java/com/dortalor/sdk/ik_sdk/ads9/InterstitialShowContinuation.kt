/*
 * Shows a loaded AdMob interstitial. show waits for the loader's loaded ad and reports
 * NOT_VALID_ADS_TO_SHOW to the reporter when there is none. Otherwise it attaches the paid-event
 * and full-screen callbacks before calling show on the activity.
 */
package com.dortalor.sdk.ik_sdk.ads9

import android.app.Activity
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.tracking.AdEventReporter

class InterstitialShowContinuation(
    private val loader: AdMobLoader,
    private val reporter: AdEventReporter,
    private val placement: String,
    private val adUnitId: String,
    private val activity: Activity
) {
    suspend fun show() {
        val loaded = loader.awaitLoadedAd(8)
        val ad = loaded?.loadedAd as InterstitialAd?
        if (ad == null) {
            loader.logFrom("not valid Ad")
            reporter.reportShowFailed(
                loader.adNetworkName,
                placement,
                adUnitId,
                IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW)
            )
            return
        }
        // Both listeners are set before show, so revenue and full-screen events from this showing
        // are not missed.
        ad.onPaidEventListener = loader.createPaidListener(ad, placement)
        loader.logFrom("showAd start show")
        ad.fullScreenContentCallback = InterstitialFullScreenCallback(loader, reporter, placement,
            loaded
        )
        ad.show(activity)
    }
}
