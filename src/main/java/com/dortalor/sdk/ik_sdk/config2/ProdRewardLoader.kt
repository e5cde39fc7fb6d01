/*
 * Reads the reward configuration from the current remote config instead of a passed JSON object,
 * parses it, and saves it on the IO dispatcher when its data list is non-empty and an ad
 * repository is set; thrown errors become a failed Result.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.repository.AdDataRepository
import com.dortalor.sdk.ik_sdk.repository.saveProdRewardConfig
import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdRewardDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ProdRewardLoader {

    suspend fun load(): Result<Unit> = runCatching {
        val remote = RemoteConfigManager.remoteConfig.value
        val raw = remote?.getString("prod_data_reward")
        val dto = SDKDataHolder.getObject(raw, IKSdkProdRewardDto::class.java)
        val zones = dto?.data
        if (zones != null && zones.isNotEmpty() && RemoteConfigManager.adRepository.value != null) {
            withContext(Dispatchers.IO) { AdDataRepository.saveProdRewardConfig(dto) }
        }
    }
}
