package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdOpenDto
import com.dortalor.sdk.ik_sdk.repository.SaveProdOpenConfig
import com.dortalor.sdk.ik_sdk.startup.ConditionEvaluator
import app.ads.ThunkFunction0
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

object ProdOpenLoader {

    /**
     * Any exception, such as a missing "prod_data_open" key on a non-null json, comes back as a
     * failed Result instead of being thrown.
     */
    suspend fun load(json: JSONObject?): Result<Unit> = runCatching {
        val dto = SDKDataHolder.getObject(
            json?.getString("prod_data_open"),
            IKSdkProdOpenDto::class.java
        )
        // This runs before the save check, so it happens even when dto is null or empty.
        RemoteConfigManager.register("getDefaultXml", ThunkFunction0(dto, 14))
        if (dto?.data?.isNotEmpty() == true &&
            RemoteConfigManager.adRepository.value != null
        ) {
            withContext(Dispatchers.IO) { SaveProdOpenConfig(dto) }
        }
    }

    fun buildOpenLog(dto: IKSdkProdOpenDto?): String =
        "configOpen=${ConditionEvaluator.toFillState(dto?.data?.isNotEmpty() == true)}"
}
