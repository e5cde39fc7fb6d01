/*
 * Parses the reward-inter config from a given JSON object, logs whether a DTO was produced, and
 * saves it on the IO dispatcher when the ad repository is set. describeRewardInter builds the log
 * text from presence alone.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.repository.saveRewardInter
import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkRewardInterDto
import com.dortalor.sdk.ik_sdk.startup.ConditionEvaluator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun loadRewardInter(rewardInterJson: JSONObject?): Result<Unit> {
    return runCatching {
        val data = SDKDataHolder.getObjectSdk(
            rewardInterJson?.getString("sdk_data_reward_inter"),
            IKSdkRewardInterDto::class.java
        )
        RemoteConfigManager.log(
            "getDefaultXml",
            { describeRewardInter(data) }
        )
        val adRepository = RemoteConfigManager.adRepository.value
        if (data != null && adRepository != null) {
            withContext(Dispatchers.IO) {
                saveRewardInter(data)
            }
        }
    }
}

/** Describes whether the inter-reward DTO is present. */
internal fun describeRewardInter(dto: IKSdkRewardInterDto?): String =
    "sdkRewardInter=" + ConditionEvaluator.toFillState(dto != null)
