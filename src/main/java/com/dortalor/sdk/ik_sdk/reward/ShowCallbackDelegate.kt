/*
 * Adapts a RewardedInterCallback to RewardedCallback, forwarding each show event unchanged on the
 * calling thread.
 */
package com.dortalor.sdk.ik_sdk.reward

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.RewardedCallback

class ShowCallbackDelegate(
    private val delegate: RewardedInterCallback
) : RewardedCallback {
    override fun onAdsShowed() = delegate.onAdsShowed()
    override fun onAdsDismiss() = delegate.onAdsDismiss()
    override fun onAdsRewarded() = delegate.onAdsRewarded()
    override fun onAdsShowFail(error: IKAdError) = delegate.onAdsShowFail(error)
    /**
     * Returns without suspending, so a caller awaiting it goes on to show the ad with no delay.
     */
    override suspend fun awaitShow() = Unit
}
