/*
 * Adapts the AdEventListener callbacks to an AdEventListener2 and forwards only clicks, each
 * paired with the fixed placement and the session's key; every other callback has an empty body.
 */
package com.dortalor.sdk.ik_sdk.ads2

import com.fyber.fairbid.ads.ImpressionData
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2

/**
 * Forwards ad clicks to the AdEventListener2; other events are ignored.
 */
class AdEventForwarder(
    val manager: AdEventListener2,
    val placement: String,
    val session: MaxAdapter
) : AdEventListener {

    override fun onAdRevenuePaid(adUnit: String, data: ImpressionData?) {
    }

    override fun onAdImpression(adNetwork: String) {
    }

    override fun onImpressionData(data: ImpressionData?) {
    }

    override fun onAdLoaded(adNetwork: String) {
    }

    override fun onAdClicked(adNetwork: String) {
        // sessionKey is read when the click arrives, not at construction, so the click carries
        // whatever key the session holds at that moment.
        manager.onAdClicked(placement, session.sessionKey)
    }

    override fun onAdClosed(adNetwork: String) {
    }

    override fun onAdFailed(adNetwork: String, error: IKAdError) {
    }

    override fun onAdRequested(adNetwork: String) {
    }
}
