package com.dortalor.sdk.ik_sdk.tracking

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.fyber.fairbid.ads.ImpressionData

/** The network's events while a loaded ad is on screen. */
interface AdEventListener {
    fun onAdShown(adNetwork: String)
    fun onAdClicked(adNetwork: String)
    fun onAdImpression(adNetwork: String)
    fun onAdDismissed(adNetwork: String)
    /** The ad ran to its end (a rewarded ad earned its reward). */
    fun onAdCompleted(adNetwork: String)
    fun onAdShowFailed(adNetwork: String, error: IKAdError)
    fun onAdRevenuePaid(adNetwork: String, impressionData: ImpressionData?)
    fun onImpression(impressionData: ImpressionData?)
}
