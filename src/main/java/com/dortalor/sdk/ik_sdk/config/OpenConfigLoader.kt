/*
 * Resolves the app-open adapter config, preferring the backup ad data and otherwise using a copy
 * loaded once from SDKDataHolder and kept in AdConfigCache.openConfig.
 */
package com.dortalor.sdk.ik_sdk.config

import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto
import com.dortalor.sdk.ik_sdk.ads.AdConfig
import com.dortalor.sdk.ik_sdk.repository.AdDataRepository

/**
 * Returns the "open" config from the backup ad data, or the cached SDK config
 * when the backup config has no ad unit id.
 */
internal suspend fun loadOpenConfig(): IKAdapterDto? {
    val contentMap = AdDataRepository.getBackupAd()
    val fromRemote = contentMap?.openConfig
    // A missing backup config, or one whose single ad unit id is blank, makes this test true, so
    // the cached fallback is returned. A failed SDKDataHolder read stores null, so the next call
    // tries again.
    return if (fromRemote?.single?.adUnitId.isNullOrBlank()) {
        if (AdConfigCache.openConfig == null) {
            AdConfigCache.openConfig = runCatching {
                SDKDataHolder.getObjectSdk(
                    AdConfig.ids["open"],
                    IKAdapterDto::class.java
                )
            }.getOrNull()
        }
        AdConfigCache.openConfig
    } else {
        fromRemote
    }
}
