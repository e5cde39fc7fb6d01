/*
 * Resolves the rewarded-interstitial adapter config. It prefers the backup ad data and falls back
 * to a copy cached in AdConfigCache.rewardedInterConfig when the backup has no usable ad unit id.
 */
package com.dortalor.sdk.ik_sdk.config

import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto
import com.dortalor.sdk.ik_sdk.ads.AdConfig
import com.dortalor.sdk.ik_sdk.repository.AdDataRepository

/**
 * Returns the "rewarded_inter" config from the backup ad data, or the cached SDK config
 * when the backup config has no ad unit id.
 */
internal suspend fun loadRewardedInterConfig(): IKAdapterDto? {
    val contentMap = AdDataRepository.getBackupAd()
    val fromRemote = contentMap?.rewardedInterConfig
    return if (fromRemote?.single?.adUnitId.isNullOrBlank()) {
        if (AdConfigCache.rewardedInterConfig == null) {
            // For example, a blank backup ad unit id with an empty cache leads to one
            // SDKDataHolder lookup under the rewarded_inter key. Later calls return that cached
            // object without reading again.
            AdConfigCache.rewardedInterConfig = runCatching {
                SDKDataHolder.getObjectSdk(
                    AdConfig.ids["rewarded_inter"],
                    IKAdapterDto::class.java
                )
            }.getOrNull()
        }
        AdConfigCache.rewardedInterConfig
    } else {
        fromRemote
    }
}
