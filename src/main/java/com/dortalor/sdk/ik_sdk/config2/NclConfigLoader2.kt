/*
 * Turns the NCL configuration string of a given JSON object into an NCL DTO, logs whether its data
 * is filled, and stores it through the ad repository on the IO dispatcher.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.repository.AdDataRepository
import com.dortalor.sdk.ik_sdk.repository.saveCustomNclConfig
import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkCustomNCLDto
import com.dortalor.sdk.ik_sdk.startup.ConditionEvaluator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

object NclConfigLoader2 {

    /**
     * Any exception, such as getString on a missing key, comes back as a failed Result.
     */
    suspend fun load(json: JSONObject?): Result<Unit> = runCatching {
        val dto = SDKDataHolder.getObject(
            json?.getString("sdk_data_ncl"),
            IKSdkCustomNCLDto::class.java
        )
        RemoteConfigManager.log("getDefaultXml") { buildNclLog(dto) }
        // Only non-empty data is stored, and only once a repository exists.
        if (dto?.data?.isNotEmpty() == true &&
            RemoteConfigManager.adRepository.value != null
        ) {
            withContext(Dispatchers.IO) { AdDataRepository.saveCustomNclConfig(dto) }
        }
    }

    fun buildNclLog(dto: IKSdkCustomNCLDto?): String =
        "configNCL=${ConditionEvaluator.toFillState(dto?.data?.isNotEmpty() == true)}"
}
