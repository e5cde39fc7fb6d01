/*
 * Parses the open configuration string of a given JSON object into an open DTO, logs whether it
 * has data, and saves it through the ad repository on the IO dispatcher.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.repository.AdDataRepository
import com.dortalor.sdk.ik_sdk.repository.saveProdOpenConfig
import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdOpenDto
import com.dortalor.sdk.ik_sdk.startup.ConditionEvaluator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

object ProdOpenLoader {

    /**
     * Thrown errors, including a missing key in getString, are returned as a failed Result.
     */
    suspend fun load(json: JSONObject?): Result<Unit> = runCatching {
        val dto = SDKDataHolder.getObject(
            json?.getString("prod_data_open"),
            IKSdkProdOpenDto::class.java
        )
        RemoteConfigManager.log("getDefaultXml") { buildOpenLog(dto) }
        // Saving waits for non-empty data and a set repository.
        if (dto?.data?.isNotEmpty() == true &&
            RemoteConfigManager.adRepository.value != null
        ) {
            withContext(Dispatchers.IO) { AdDataRepository.saveProdOpenConfig(dto) }
        }
    }

    fun buildOpenLog(dto: IKSdkProdOpenDto?): String =
        "configOpen=${ConditionEvaluator.toFillState(dto?.data?.isNotEmpty() == true)}"
}
