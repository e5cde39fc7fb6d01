/*
 * Looks up one screen's reward detail through adManager's lazyDispatcher value, and returns null
 * without a lookup when that value is null.
 */
package com.dortalor.sdk.ik_sdk.reward

import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdRewardDetailDto
import app.rewardad.RewardAdManager

class FetchRewardDetailLambda(
    private val adComponent: RewardAdManager,
    private val screen: String
) {

    suspend operator fun invoke(): IKSdkProdRewardDetailDto? {
        return adComponent.lazyDispatcher.value?.getProdRewardDetail(screen)
    }
}
