/*
 * Reads prod_data_hp5 from the given JSON as an IKSdkHp5Dto, logs whether it has data, and passes
 * a non-empty config to the ad repository for native preloading; exceptions become a failed
 * Result.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.repository.preloadNativeHp5
import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkHp5Dto
import com.dortalor.sdk.ik_sdk.startup.ConditionEvaluator
import org.json.JSONObject

class Hp5ConfigLoader(private val configJson: JSONObject?) {

    suspend fun load(): Result<Unit> = runCatching {
        // getString throws on a missing key, which fails load, while a null configJson gives a
        // null raw string.
        val raw = configJson?.getString("prod_data_hp5")
        val config = SDKDataHolder.a.getObject(raw, IKSdkHp5Dto::class.java)
        RemoteConfigManager.log("getDefaultXml") { describeHp5Config(config) }
        if (!config?.data.isNullOrEmpty()) {
            config?.let { RemoteConfigManager.adRepository.value?.preloadNativeHp5(it) }
        }
    }

    companion object {
        fun describeHp5Config(config: IKSdkHp5Dto?): String =
            "configHp5=${ConditionEvaluator.toFillState(!config?.data.isNullOrEmpty())}"
    }
}
