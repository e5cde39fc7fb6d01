package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.repository.replaceBackupAd
import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkBackupAdDto
import com.dortalor.sdk.ik_sdk.startup.ConditionEvaluator.toFillState
import org.json.JSONObject

/**
 * Reads `sdk_data_default_config` (IKSdkBackupAdDto) from [json] and hands the parsed backup ad
 * data to the ad data repository.
 */
internal class BackupAdConfigLoader(private val json: JSONObject?) {

    companion object {
        fun describeBackupAd(dto: IKSdkBackupAdDto?): String =
            "getOther=${toFillState(dto != null)}"
    }

    /** Passes the backup ad data to the repository when one is available. */
    private suspend fun replaceBackupAdIfNeeded(backupAd: IKSdkBackupAdDto) {
        RemoteConfigManager.adRepository.value?.replaceBackupAd(backupAd)
    }

    suspend fun load(): Result<Unit> = runCatching {
        val defaultConfig = json?.getString("sdk_data_default_config")
        // Parse errors become null, so bad content is only logged as unfilled. A missing key still
        // fails the load, because getString throws before this point.
        val backupAd = try {
            SDKDataHolder.getObjectSdk(defaultConfig, IKSdkBackupAdDto::class.java)
        } catch (e: Exception) {
            null
        }
        RemoteConfigManager.log("getDefaultXml") { describeBackupAd(backupAd) }

        // A null DTO means the value could not be parsed. The repository keeps its current backup
        // ad, and nothing happens when no repository is set.
        if (backupAd != null) replaceBackupAdIfNeeded(backupAd)
    }
}
