/*
 * Loads sdk_data_ncl from the remote config as an IKSdkCustomNCLDto and saves it via the ad
 * repository when its data is non-empty; thrown exceptions become a failed Result.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.repository.saveCustomNclConfig
import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkCustomNCLDto

class NclConfigLoader {

    suspend fun load(): Result<Unit> = runCatching {
        val ncl = RemoteConfigManager.remoteConfig.value
            ?.getString("sdk_data_ncl")

        val config = SDKDataHolder.a
            .getObject(ncl, IKSdkCustomNCLDto::class.java)

        if (!config?.data.isNullOrEmpty()) {
            RemoteConfigManager.adRepository.value?.saveCustomNclConfig(config!!)
        }
    }
}
