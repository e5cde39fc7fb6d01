/*
 * Picks a per-key interstitial config or the default one and stores it through AdDataRepository.
 * load reads the current key from DataCacheStore; a non-blank key lets loadKeyedInter try
 * prod_data_inter_<key>, and loadDefaultInter reads prod_data_inter only if that returns false.
 * Each path logs whether its config had data, and load discards any exception.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdInterDto
import com.dortalor.sdk.ik_sdk.coroutine.DataCacheStore
import com.dortalor.sdk.ik_sdk.startup.ConditionEvaluator
import com.dortalor.sdk.ik_sdk.repository.AdDataRepository
import org.json.JSONObject

class InterConfigLoader(private val configJson: JSONObject?) {

    suspend fun load() {
        runCatching {
            val adUnitKey = DataCacheStore.readCurrentKey()

            // A non-empty per-key config takes precedence over the default one
            val handled = if (adUnitKey.isBlank()) {
                false
            } else {
                loadKeyedInter(adUnitKey)
            }

            if (!handled) {
                loadDefaultInter()
            }
        }
    }

    private suspend fun loadKeyedInter(adUnitKey: String): Boolean {
        // A missing keyed entry reads as "", which parses to no config, so load() falls back to
        // the default.
        val raw = configJson?.optString("prod_data_inter_" + adUnitKey)
        val dto = runCatching {
            SDKDataHolder.a.getObject(raw, IKSdkProdInterDto::class.java)
        }.getOrNull()

        RemoteConfigManager.log("getDefaultXml") {
            describeInterKey(adUnitKey, dto)
        }

        // Empty data returns false so load falls back to the default, even if the keyed entry was
        // present.
        if (dto?.data.isNullOrEmpty()) return false

        // Without a repository nothing is stored, yet true is still returned, so the default is
        // not tried.
        if (RemoteConfigManager.adRepository.value != null) {
            AdDataRepository.insertProdInter(dto!!)
        }
        return true
    }

    private suspend fun loadDefaultInter() {
        // Unlike optString in the keyed path, getString throws on a missing key; the runCatching
        // in load absorbs it.
        val raw = configJson?.getString("prod_data_inter")
        val config = SDKDataHolder.a
            .getObject(raw, IKSdkProdInterDto::class.java)

        RemoteConfigManager.log("getDefaultXml") {
            describeInterConfig(config)
        }

        if (!config?.data.isNullOrEmpty() && RemoteConfigManager.adRepository.value != null) {
            AdDataRepository.insertProdInter(config!!)
        }
    }

    companion object {
        @JvmStatic
        fun describeInterKey(key: String, dto: IKSdkProdInterDto?): String =
            "configInter and _$key =${ConditionEvaluator.toFillState(!dto?.data.isNullOrEmpty())}"

        @JvmStatic
        fun describeInterConfig(dto: IKSdkProdInterDto?): String =
            "configInter=${ConditionEvaluator.toFillState(!dto?.data.isNullOrEmpty())}"
    }
}
