package com.dortalor.sdk.ik_sdk.ads9

import android.app.Activity
import com.google.android.gms.ads.appopen.AppOpenAd
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.loader.AdLoadManager
import com.dortalor.sdk.ik_sdk.tracking.AdEventReporter

/**
 * Coroutine that waits for a ready ad and shows it.
 *
 * Flow:
 * 1. Await a loaded ad from [manager].
 * 2. Cast its loaded ad to [AppOpenAd]; if null → fire SHOW_FAILED / NOT_VALID_ADS_TO_SHOW.
 * 3. Attach the paid listener and [AppOpenShowCallback], then call `show()`.
 */
class AppOpenShowCoroutine(
    private val manager: AppOpenLoader,
    private val reporter: AdEventReporter,
    private val adUnitId: String,
    private val activity: Activity
) {
    /**
     * Suspends via [AdLoadManager.awaitAd] until an ad is available, then invokes `show()` on the
     * Activity context. Stops early if there is no valid ad.
     */
    suspend fun run() {
        // awaitAd may give null. The cast yields null when the wrapper or its inner ad is null; a
        // non-null inner ad of another type throws ClassCastException.
        val ad = (manager as AdLoadManager).awaitAd(4)
        val readyAd = ad?.loadedAd as AppOpenAd?
        if (ad == null || readyAd == null) {
            // The bare "show_" label is used because no loaded ad, and so no priority, is
            // available here.
            reporter.reportShowFailed(
                manager.networkName,
                adUnitId,
                "show_",
                IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW)
            )
            manager.logFrom("not valid Ad")
            return
        }
        // Both listeners are set before show() so events from this showing reach them.
        readyAd.onPaidEventListener = manager.createPaidListener(readyAd, adUnitId)
        manager.logFrom("showAd start show")
        readyAd.fullScreenContentCallback = AppOpenShowCallback(manager, reporter, adUnitId, ad)
        readyAd.show(activity)
    }
}
