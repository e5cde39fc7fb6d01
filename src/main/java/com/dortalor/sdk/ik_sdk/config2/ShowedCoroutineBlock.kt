/*
 * Parses the sdk_data_adi Remote Config string into an IKSdkAudioIconDto and hands it to
 * audioIconSaveLambda on the IO dispatcher; nothing is saved when parsing yields null or no ad
 * repository is set.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.repository.audioIconSaveLambda
import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkAudioIconDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads sdk_data_adi from Remote Config and saves it when the repository exists.
 */
suspend fun loadAudioIcon(): Result<Unit> = try {
    val remoteConfig = RemoteConfigManager.remoteConfig.value
    val str = remoteConfig?.getString("sdk_data_adi")
    val dto = SDKDataHolder.getObjectSdk(str, IKSdkAudioIconDto::class.java)
    if (dto != null && RemoteConfigManager.adRepository.value != null) {
        withContext(Dispatchers.IO) {
            audioIconSaveLambda(dto)
        }
    }
    Result.success(Unit)
} catch (t: Throwable) {
    // Errors from reading, parsing or saving end up here rather than escaping to the caller.
    Result.failure(t)
}
