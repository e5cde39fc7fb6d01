/*
 * Resolves the rewarded adapter config. It takes the backup ad data when that carries a usable ad
 * unit id, and otherwise a fallback cached in AdConfigCache.rewardConfig.
 */
package com.dortalor.sdk.ik_sdk.config

import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto
import com.dortalor.sdk.ik_sdk.ads.AdConfig
import com.dortalor.sdk.ik_sdk.repository.AdDataRepository

/**
 * Returns the "reward" config from the backup ad data, or the cached SDK config
 * when the backup config has no ad unit id.
 */
internal suspend fun loadRewardConfig(): IKAdapterDto? {
    val contentMap = AdDataRepository.getBackupAd()
    val fromRemote = contentMap?.rewardConfig
    return if (fromRemote?.single?.adUnitId.isNullOrBlank()) {
        // SDKDataHolder is read only while the slot is empty. A failed read leaves null, so a
        // later call retries instead of keeping the failure.
        if (AdConfigCache.rewardConfig == null) {
            AdConfigCache.rewardConfig = runCatching {
                SDKDataHolder.getObjectSdk(
                    AdConfig.ids["reward"],
                    IKAdapterDto::class.java
                )
            }.getOrNull()
        }
        AdConfigCache.rewardConfig
    } else {
        fromRemote
    }
}
