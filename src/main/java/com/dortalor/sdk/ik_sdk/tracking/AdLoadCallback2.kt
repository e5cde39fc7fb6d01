package com.dortalor.sdk.ik_sdk.tracking

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd

/** Result of a network's load for a screen: the loaded ad, or why it failed. */
interface AdLoadCallback2 {
    fun onAdLoaded(adNetworkName: String, adData: IKSdkBaseLoadedAd?)
    fun onAdLoadFail(adNetworkName: String, error: IKAdError)
}
