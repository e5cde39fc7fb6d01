package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkAudioIconDto
import com.dortalor.sdk.ik_sdk.repository.AudioIconSaveLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads sdk_data_adi from Remote Config and saves it when the repository exists.
 */
suspend fun loadAudioIcon(): Result<Unit> = try {
    val remoteConfig = RemoteConfigStore.remoteConfig.value
    val str = remoteConfig?.getString("sdk_data_adi")
    val dto = SDKDataHolder.getObjectSdk(str, IKSdkAudioIconDto::class.java)
    // The save runs only when both the parsed value and the repository exist; otherwise the call
    // still reports success.
    if (dto != null && RemoteConfigStore.repository.value != null) {
        withContext(Dispatchers.IO) {
            AudioIconSaveLambda(dto)
        }
    }
    Result.success(Unit)
} catch (t: Throwable) {
    Result.failure(t)
}
