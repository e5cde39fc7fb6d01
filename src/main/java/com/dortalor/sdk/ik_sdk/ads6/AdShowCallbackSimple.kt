/*
 * Passes interstitial show, dismiss and failure events straight to an ads show callback with no
 * follow-up work; onRetry counts as a successful show and awaitLoad returns at once.
 */
package com.dortalor.sdk.ik_sdk.ads6

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.InterstitialCallback

class AdShowCallbackSimple(
    private val adsCallback: AdsShowCallback,
): InterstitialCallback {


    override fun onRetry(adType: Int) {
        adsCallback.onAdsShowed()

    }

    override fun onAdDismiss() {
        adsCallback.onAdsDismiss()

    }

    override fun onAdShowFail(error: IKAdError) {
        adsCallback.onAdsShowFail(error)

    }

    override suspend fun awaitLoad(timeout: Int) {

    }
}
