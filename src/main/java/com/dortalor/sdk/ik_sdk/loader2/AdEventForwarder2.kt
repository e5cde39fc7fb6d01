/*
 * Adapts AdEventListener callbacks to an AdEventListener2 for one ad unit: only a load and a click
 * are forwarded, as onAdReady and onAdTapped, each tagged with adUnitId and adInfo.info read at
 * call time.
 */
package com.dortalor.sdk.ik_sdk.loader2

import com.fyber.fairbid.ads.ImpressionData
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2

internal class AdEventForwarder2(
    private val listener: AdEventListener2,
    private val adUnitId: String,
    private val adInfo: AdInfoHolder,
) : AdEventListener {
    /**
     * Paid, showed, impression, dismissed and show-fail events are received and dropped, and
     * adNetwork is never passed on.
     */
    override fun onPaidEvent(data: ImpressionData?) {
    }

    override fun onAdShowed(adNetwork: String) {
    }

    override fun onAdLoaded(adNetwork: String) {
        listener.onAdReady(adUnitId, adInfo.info)
    }

    override fun onAdImpression(adNetwork: String) {
    }

    override fun onAdClicked(adNetwork: String) {
        listener.onAdTapped(adUnitId, adInfo.info)
    }

    override fun onAdDismissed(adNetwork: String) {
    }

    override fun onPaidEvent(adUnit: String, data: ImpressionData?) {
    }

    override fun onAdShowFail(adNetwork: String, error: IKAdError) {
    }
}
