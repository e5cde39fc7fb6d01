package com.dortalor.sdk.ik_sdk.tracking

import com.dortalor.android.sdk.data.dto.pub.IKAdError

/**
 * Rewarded ad callback with showed, show fail, rewarded and dismiss.
 */
interface RewardedCallback {
    fun onAdsShowed()
    fun onAdsRewarded()
    fun onAdsShowFail(error: IKAdError)
    fun onAdsDismiss()
    /**
     * Suspends until the show ends.
     */
    suspend fun awaitShow()
}
