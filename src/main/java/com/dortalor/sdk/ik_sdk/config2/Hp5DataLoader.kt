/*
 * Reads the prod_data_hp5 JSON string from remote config, parses it into an IKSdkHp5Dto and hands
 * it to AdDataRepository for native preloading on the IO dispatcher. Any exception along the way
 * is returned as a failed Result instead of being thrown.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.repository.AdDataRepository
import com.dortalor.sdk.ik_sdk.repository.preloadNativeHp5
import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkHp5Dto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class Hp5DataLoader {

    suspend fun load(): Result<Unit> {

        return runCatching {

            val remoteConfig =
                RemoteConfigManager.remoteConfig.value

            val json = remoteConfig?.getString("prod_data_hp5")

            val hp5 =
                SDKDataHolder.getObject(
                    json,
                    IKSdkHp5Dto::class.java
                )

            val hasData = !hp5?.data.isNullOrEmpty()

            // Preloading is skipped when the data list is null or empty or the ad repository has
            // not been set.
            if (hasData && hp5 != null &&
                RemoteConfigManager.adRepository.value != null
            ) {

                withContext(Dispatchers.IO) {
                    AdDataRepository.preloadNativeHp5(hp5)
                }
            }
        }
    }
}
