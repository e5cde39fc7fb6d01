/*
 * Parses the reward configuration string from a given JSON object into a reward DTO, logs whether
 * it holds data, then saves it through the ad repository on the IO dispatcher.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.repository.AdDataRepository
import com.dortalor.sdk.ik_sdk.repository.saveProdRewardConfig
import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdRewardDto
import com.dortalor.sdk.ik_sdk.startup.ConditionEvaluator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

object JsonRewardLoader {

    /**
     * A missing key makes getString throw, and runCatching returns that as a failed Result instead
     * of throwing.
     */
    suspend fun load(json: JSONObject?): Result<Unit> = runCatching {
        val dto = SDKDataHolder.getObject(
            json?.getString("prod_data_reward"),
            IKSdkProdRewardDto::class.java
        )
        RemoteConfigManager.log("getDefaultXml") { buildRewardLog(dto) }
        // Saving is skipped when the data is empty or before a repository has been set.
        if (dto?.data?.isNotEmpty() == true &&
            RemoteConfigManager.adRepository.value != null
        ) {
            withContext(Dispatchers.IO) { AdDataRepository.saveProdRewardConfig(dto) }
        }
    }

    fun buildRewardLog(dto: IKSdkProdRewardDto?): String =
        "configReward=${ConditionEvaluator.toFillState(dto?.data?.isNotEmpty() == true)}"
}
