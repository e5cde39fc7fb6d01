/*
 * Parses the open-ad config string from remote config into a DTO and saves it on the IO dispatcher
 * when both the DTO and the ad repository exist.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.repository.saveSdkOpen
import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkOpenDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadOpen(): Result<Unit> {
    // Any exception from parsing or saving comes back as a failed Result instead of being thrown;
    // if either check fails, nothing is saved and the Result still succeeds.
    return runCatching {
        val data = SDKDataHolder.getObjectSdk(
            RemoteConfigManager.remoteConfig.value?.getString("sdk_data_open"),
            IKSdkOpenDto::class.java
        )
        val adRepository = RemoteConfigManager.adRepository.value
        if (data != null && adRepository != null) {
            withContext(Dispatchers.IO) {
                saveSdkOpen(data)
            }
        }
    }
}
