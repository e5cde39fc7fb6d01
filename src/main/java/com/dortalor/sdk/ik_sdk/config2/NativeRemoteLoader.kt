/*
 * Reads its string from the live remote config rather than from a passed JSON object, parses it
 * and saves it. Exceptions come back as a failed Result.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.repository.saveNative
import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkNativeDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Parses the [IKSdkNativeDto] straight from the remote-config `sdk_data_native` field and, when a
 * repository is available, hands it on from the IO dispatcher.
 */
internal class NativeRemoteLoader {

    suspend fun load(): Result<Unit> = runCatching {
        // With no remote config value, rawNative is null.
        val rawNative = RemoteConfigManager.remoteConfig.value?.getString("sdk_data_native")
        val sdkNative = SDKDataHolder.getObjectSdk(rawNative, IKSdkNativeDto::class.java)
        // Without a repository or a parsed DTO, nothing is saved.
        if (sdkNative != null) RemoteConfigManager.adRepository.value?.let {
            withContext(Dispatchers.IO) { saveNative(sdkNative) }
        }
    }
}
