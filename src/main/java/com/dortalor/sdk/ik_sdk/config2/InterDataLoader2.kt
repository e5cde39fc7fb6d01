/*
 * Loads interstitial ad config from remote config into AdDataRepository. A key stored in
 * DataCacheStore selects a variant entry, prod_data_inter_<key>, which is tried first; when there
 * is no key or that entry has no data, the generic prod_data_inter entry is used. Each attempt
 * logs whether its data was filled, and every exception is swallowed by the surrounding
 * runCatching.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdInterDto
import com.dortalor.sdk.ik_sdk.coroutine.DataCacheStore
import com.dortalor.sdk.ik_sdk.repository.AdDataRepository
import com.dortalor.sdk.ik_sdk.startup.ConditionEvaluator

internal class InterDataLoader2 {

    private fun describeInterConfig(
        placement: String,
        dto: IKSdkProdInterDto?
    ): String {

        val filled = !dto?.data.isNullOrEmpty()

        return "configInter and _${placement} =" +
                ConditionEvaluator.toFillState(filled)
    }

    private fun describeInterData(
        dto: IKSdkProdInterDto?
    ): String {

        val filled = !dto?.data.isNullOrEmpty()

        return "configInter=" +
                ConditionEvaluator.toFillState(filled)
    }

    suspend fun load() {

        runCatching {

            val cached =
                DataCacheStore.readCurrentKey()

            // A blank stored key skips the variant lookup; a key of abc reads prod_data_inter_abc.
            val useCached =
                !cached.isBlank()

            if (useCached) {

                val config =
                    RemoteConfigManager.remoteConfig.value

                val json =
                    config?.getString(
                        "prod_data_inter_$cached"
                    )

                // A parse failure here yields null, so the generic entry is still tried instead of
                // ending the load.
                val dto =
                    runCatching {

                        SDKDataHolder
                            .getObject(
                                json,
                                IKSdkProdInterDto::class.java
                            )

                    }.getOrNull()

                RemoteConfigManager.log(
                    "getDataRemoteConfig"
                ) {
                    describeInterConfig(cached, dto)
                }

                val filled =
                    !dto?.data.isNullOrEmpty()

                if (filled && dto != null) {

                    if (
                        RemoteConfigManager
                            .adRepository.value != null
                    ) {
                        AdDataRepository.insertProdInter(dto)
                    }

                    // runCatching is inline, so this returns from load itself: filled variant data
                    // ends the load even when the repository is null and nothing was inserted.
                    return
                }
            }

            val config =
                RemoteConfigManager.remoteConfig.value

            val json =
                config?.getString("prod_data_inter")

            // Unlike the variant lookup, a parse error here is not caught locally and ends the
            // load silently through the outer runCatching.
            val dto =
                SDKDataHolder
                    .getObject(
                        json,
                        IKSdkProdInterDto::class.java
                    )

            RemoteConfigManager.log(
                "getDataRemoteConfig"
            ) {
                describeInterData(dto)
            }

            val filled =
                !dto?.data.isNullOrEmpty()

            if (filled && dto != null) {

                if (
                    RemoteConfigManager
                        .adRepository.value != null
                ) {
                    AdDataRepository.insertProdInter(dto)
                }
            }
        }
    }
}
