/*
 * One suspend call parses and saves the DTO inside runCatching, so callers get any exception back
 * as a failed Result instead of a throw.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.repository.saveInter
import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkInterDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Parses the [IKSdkInterDto] from the remote-config `sdk_data_inter` field and, when a repository
 * is available, hands it on from the IO dispatcher.
 */
internal class InterDataLoader {

    suspend fun load(): Result<Unit> = runCatching {
        // When remoteConfig holds no value, rawInter is null.
        val rawInter = RemoteConfigManager.remoteConfig.value?.getString("sdk_data_inter")
        val sdkInter = SDKDataHolder.getObjectSdk(rawInter, IKSdkInterDto::class.java)
        // The repository's presence is the only thing checked. Nothing is saved when the DTO or
        // the repository is null.
        if (sdkInter != null) RemoteConfigManager.adRepository.value?.let {
            withContext(Dispatchers.IO) { saveInter(sdkInter) }
        }
    }
}
