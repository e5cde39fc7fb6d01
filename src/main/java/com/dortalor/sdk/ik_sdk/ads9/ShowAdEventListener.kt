/*
 * Passes the events of a shown ad on to an AdEventListener2 bound to one placement. Only clicks
 * and impressions are forwarded, and every other event is ignored.
 */
package com.dortalor.sdk.ik_sdk.ads9

import com.fyber.fairbid.ads.ImpressionData
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2

internal class ShowAdEventListener(
    val showCallback: AdEventListener2,
    val placement: String,
    val loader: AdLoaderCore
) : AdEventListener {
    override fun onAdClicked(adNetwork: String) {
        // The adNetwork argument is ignored here. The reported network name always comes from the
        // loader that created this listener.
        showCallback.onClicked(placement, loader.adNetworkName)
    }

    override fun onAdImpression(adNetwork: String) {
        showCallback.onImpression(placement, loader.adNetworkName)
    }

    override fun onAdLoaded(adNetwork: String) {

    }

    override fun onAdImpressionData(
        adUnit: String,
        impressionData: ImpressionData?
    ) {
        // no-op
    }

    override fun onAdFailed(
        adNetwork: String,
        error: IKAdError
    ) {
        // no-op
    }

    override fun onAdOpened(adNetwork: String) {
        // no-op
    }

    override fun onAdClosed(adNetwork: String) {
        // no-op
    }

    override fun onImpressionData(impressionData: ImpressionData?) {
        // no-op
    }
}
