/*
 * Reads the full-screen native config string from remote config, parses it into a DTO and saves it
 * on the IO dispatcher.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.repository.saveNativeFullScreen
import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkNativeFullScreenDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadNativeFullScreen(): Result<Unit> {
    return runCatching {
        val data = SDKDataHolder.getObjectSdk(
            RemoteConfigManager.remoteConfig.value?.getString("sdk_data_nt_fs"),
            IKSdkNativeFullScreenDto::class.java
        )
        val adRepository = RemoteConfigManager.adRepository.value
        // Saving is skipped unless both the parsed data and the ad repository are present.
        if (data != null && adRepository != null) {
            withContext(Dispatchers.IO) {
                saveNativeFullScreen(data)
            }
        }
    }
}
