/*
 * Turns prod_data_widget from the given default JSON into an IKSdkProdWidgetDto with
 * SDKDataHolder.getObject and logs whether it has entries. It hands the DTO to
 * AdDataRepository.saveProdWidgetConfig on the IO dispatcher only when it has entries and
 * adRepository holds a value, and any exception becomes a failed Result.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDto
import com.dortalor.sdk.ik_sdk.repository.AdDataRepository
import com.dortalor.sdk.ik_sdk.repository.saveProdWidgetConfig
import com.dortalor.sdk.ik_sdk.startup.ConditionEvaluator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class RateUsConfig(
    private val defaultConfig: JSONObject?,
) {
    suspend fun execute(): Result<Unit> =
        runCatching {
            val jSONObject = defaultConfig
            // A null config passes null to getObject, while a config lacking the key makes
            // getString throw.
            val prodData =
                SDKDataHolder.getObject(
                    jSONObject?.getString("prod_data_widget"),
                    IKSdkProdWidgetDto::class.java,
                )
            RemoteConfigManager.log(
                "getDefaultXml",
                {
                    "configWidget=${ConditionEvaluator.toFillState(!prodData?.data.isNullOrEmpty())}"
                },
            )
            // An empty data list becomes null here, so an empty list skips the save the same way a
            // null one does.
            val configWidget: Collection<*>? =
                prodData?.data?.ifEmpty {
                    null
                }
            // Saved only when there is widget data and the repository is available
            if (configWidget != null && prodData != null && RemoteConfigManager.adRepository.value != null) {
                withContext(Dispatchers.IO) { AdDataRepository.saveProdWidgetConfig(prodData) }
            }
        }
}
