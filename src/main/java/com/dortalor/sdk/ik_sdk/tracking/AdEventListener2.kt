package com.dortalor.sdk.ik_sdk.tracking

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd

/** Events of one load-and-show of a banner or native ad, from the network adapter up. */
interface AdEventListener2 {
    fun onAdLoaded(adData: IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String)
    fun onAdLoadFail(error: IKAdError, scriptName: String, adNetworkName: String)
    fun onAdShowFail(error: IKAdError, scriptName: String, adNetworkName: String)
    fun onAdImpression(scriptName: String, adNetworkName: String)
    fun onAdClicked(scriptName: String, adNetworkName: String)
}
