/*
 * Turns AdEventListener events into show-success reports on an AdEventListener2, each tagged with
 * the fixed ad unit id and the controller's adUnit. Loaded and displayed events are forwarded, and
 * every other event is dropped.
 */
package com.dortalor.sdk.ik_sdk.ads9

import com.fyber.fairbid.ads.ImpressionData
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2

internal class NativeAdCallbackForwarder(
    private val callback: AdEventListener2,
    private val adUnitId: String,
    private val slot: NativeAdController,
) : AdEventListener {
    override fun onImpression(impressionData: ImpressionData?) {}

    override fun onAdLoaded(adNetwork: String) {
        // Because the displayed event forwards the same call, a listener that receives both events
        // reports show success twice.
        callback.onAdShowSuccess(adUnitId, slot.adUnit)
    }

    override fun onAdDisplayed(adNetwork: String) {
        callback.onAdShowSuccess(adUnitId, slot.adUnit)
    }

    override fun onAdClicked(adNetwork: String) {}

    override fun onAdClosed(adNetwork: String) {}

    override fun onAdStarted(adNetwork: String) {}

    override fun onRevenue(adUnit: String, impressionData: ImpressionData?) {}

    override fun onAdFailed(adNetwork: String, error: IKAdError) {}
}
