/*
 * Loads prod_data_open from the remote config as an IKSdkProdOpenDto and saves it via the ad
 * repository only if its data is non-empty; a null remote config or repository leaves nothing
 * saved.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.repository.saveProdOpenConfig
import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdOpenDto

class OpenConfigLoader {

    suspend fun load(): Result<Unit> = runCatching {
        val raw = RemoteConfigManager.remoteConfig.value
            ?.getString("prod_data_open")

        val config = SDKDataHolder.a
            .getObject(raw, IKSdkProdOpenDto::class.java)

        if (!config?.data.isNullOrEmpty()) {
            RemoteConfigManager.adRepository.value?.saveProdOpenConfig(config!!)
        }
    }
}
