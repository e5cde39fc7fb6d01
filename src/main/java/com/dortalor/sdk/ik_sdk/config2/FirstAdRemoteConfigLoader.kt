/*
 * Parses "sdk_data_first_config" from the live remote config and saves it on the IO dispatcher. A
 * null parse or unset repository returns success without saving, and thrown exceptions become a
 * failed Result.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.repository.saveFirstAd
import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkFirstAdDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FirstAdRemoteConfigLoader {

    suspend fun load(): Result<Unit> = runCatching {
        val rawJson = RemoteConfigManager.remoteConfig.value
            ?.getString("sdk_data_first_config")
        val firstAd = SDKDataHolder.getObject<IKSdkFirstAdDto>(
            rawJson,
            IKSdkFirstAdDto::class.java,
        ) ?: return@runCatching

        val repo = RemoteConfigManager.adRepository.value ?: return@runCatching
        withContext(Dispatchers.IO) { saveFirstAd(firstAd) }
    }
}
