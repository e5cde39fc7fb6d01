/*
 * Forwards only banner clicks to the caller's AdEventListener2, tagged with the requested ad unit
 * id and the adapter's unitId; every other event, revenue included, is accepted and ignored.
 */
package com.dortalor.sdk.ik_sdk.ads2

import com.fyber.fairbid.ads.ImpressionData
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2

/**
 * Banner show listener; only clicks are forwarded to the [AdEventListener2] callback.
 */
class LoadAdListener(
    val cb: AdEventListener2,
    val adUnitId: String,
    val adapter: MaxBannerAdapter
) : AdEventListener {

    override fun onRevenuePaid(impressionData: ImpressionData?) {
    }

    override fun onAdDisplayedEvent(adNetwork: String) {
    }

    override fun onAdClickedEvent(adNetwork: String) {
        // The caller's ad unit id comes first and the adapter's own unitId second, so the receiver
        // gets both.
        cb.onAdClicked(adUnitId, adapter.unitId)
    }

    override fun onAdHiddenEvent(adNetwork: String) {
    }

    override fun onAdDismissed(adNetwork: String) {
    }

    override fun onAdRevenuePaid(adUnit: String, impressionData: ImpressionData?) {
    }

    override fun onAdShowFailed(adNetwork: String, error: IKAdError) {
    }

    override fun onAdFinished(adNetwork: String) {
    }
}
