package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.repository.replaceBackupAd
import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkBackupAdDto

/**
 * Firebase Remote Config variant of the backup ad config loader.
 */
internal class AdKeySelector {

    /**
     * Reads `sdk_data_default_config` from the remote config and hands the parsed backup ad data
     * to the ad data repository.
     */
    suspend fun load(): Result<Unit> = runCatching {
        val remoteConfig = RemoteConfigManager.remoteConfig.value
        val defaultConfig = remoteConfig?.getString("sdk_data_default_config")
        // Bad content becomes null here instead of failing the load.
        val backupAd = try {
            SDKDataHolder.getObjectSdk(defaultConfig, IKSdkBackupAdDto::class.java)
        } catch (e: Exception) {
            null
        }

        // Without parsed data or a repository, the current backup ad stays.
        if (backupAd != null) {
            RemoteConfigManager.adRepository.value?.replaceBackupAd(backupAd)
        }
    }
}
