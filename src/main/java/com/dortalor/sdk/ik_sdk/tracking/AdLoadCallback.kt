package com.dortalor.sdk.ik_sdk.tracking

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd

/** Result of loading one ad unit: the loaded ad, or why it failed. */
interface AdLoadCallback {
    fun onAdLoaded(adNetworkName: String, adData: IKSdkBaseLoadedAd?)
    fun onAdFailedToLoad(adNetworkName: String, error: IKAdError)
}
