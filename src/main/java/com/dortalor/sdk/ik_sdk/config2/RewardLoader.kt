/*
 * Parses the reward config from a given JSON object, logs whether a DTO was produced, and saves it
 * on the IO dispatcher when the ad repository is set.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.repository.saveSdkReward
import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkRewardDto
import com.dortalor.sdk.ik_sdk.startup.ConditionEvaluator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun loadReward(rewardJson: JSONObject?): Result<Unit> {
    return runCatching {
        val data = SDKDataHolder.getObjectSdk(
            rewardJson?.getString("sdk_data_reward"),
            IKSdkRewardDto::class.java
        )
        // The message is passed as a lambda, so describeReward runs only if the log call invokes
        // it.
        RemoteConfigManager.log(
            "getDefaultXml",
            { describeReward(data) }
        )
        val adRepository = RemoteConfigManager.adRepository.value
        if (data != null && adRepository != null) {
            // As in the other loaders, a null DTO or repository skips the save and still returns
            // success.
            withContext(Dispatchers.IO) {
                saveSdkReward(data)
            }
        }
    }
}

/** Describes whether the reward DTO is present. */
internal fun describeReward(dto: IKSdkRewardDto?): String =
    "sdkReward=" + ConditionEvaluator.toFillState(dto != null)
