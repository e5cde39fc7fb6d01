/*
 * Adapts the playgap claim-rewards screen callbacks to the AdsListener show events. Screen shown,
 * failed and closed map to showed, show-fail and dismiss, and every callback is logged under the
 * showClaimConfirmAd tag.
 */
package com.dortalor.sdk.ik_sdk.ads

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import app.consent.RemoteConfigRepository
import io.playgap.sdk.ClaimRewardError
import io.playgap.sdk.ClaimRewardsListener
import io.playgap.sdk.Reward
import com.dortalor.sdk.ik_sdk.listener.AdsListener

class RewardClaimListener(private val listener: AdsListener?) : ClaimRewardsListener {
    
    /**
     * The claimed rewards list is only logged, and the listener gets no call here.
     */
    override fun onUserClaimedRewards(rewards: List<Reward>) {
        RemoteConfigRepository.sdkLogger.showLogSdk("showClaimConfirmAd") { "onUserClaimedReward" }
    }

    override fun onRewardScreenShown() {
        listener?.onAdsShowed()
        RemoteConfigRepository.sdkLogger.showLogSdk("showClaimConfirmAd") { "onRewardScreenShown" }
    }

    override fun onRewardScreenFailed(error: ClaimRewardError) {
        // Failures are wrapped with code 0 and the error's message, converted by toString, as the
        // text.
        listener?.onAdsShowFail(IKAdError(0, error.message.toString()))
        RemoteConfigRepository.sdkLogger.showLogSdk("showClaimConfirmAd") { "onRewardScreenFailed" }
    }

    override fun onRewardScreenClosed() {
        listener?.onAdsDismiss()
        RemoteConfigRepository.sdkLogger.showLogSdk("showClaimConfirmAd") { "onRewardScreenClosed" }
    }
}
