/*
 * Resolves the collapsible banner adapter config, preferring the backup ad's bannerCollapseBanner
 * entry. When that entry's single unit id is null or blank, it instead uses a config parsed from
 * SDK data and cached in AdConfigCache.splashConfig.
 */
package com.dortalor.sdk.ik_sdk.config

import com.dortalor.sdk.ik_sdk.repository.AdDataRepository
import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto
import com.dortalor.sdk.ik_sdk.ads.AdConfig
import kotlinx.coroutines.CoroutineScope

val fetchBanner: suspend CoroutineScope.() -> IKAdapterDto? = {
    val dto = AdDataRepository.getBackupAd()
    var bannerCollapseBanner = dto?.bannerCollapseBanner
    val adUnitId = bannerCollapseBanner?.single?.adUnitId

    // Fall back to the cached SDK config when the backup ad has no usable unit id
    if (adUnitId.isNullOrBlank()) {
        if (AdConfigCache.splashConfig == null) {
            // A parse failure is turned into null; a null result leaves the cache empty, so the
            // next call parses again.
            AdConfigCache.splashConfig = runCatching {
                SDKDataHolder.instance.getObjectSdk(
                    AdConfig.configMap["banner_collapse_bn"] as String?,
                    IKAdapterDto::class.java
                ) as IKAdapterDto?
            }.getOrNull()
        }
        // This replaces even a non-null backup entry whose unit id is blank, and the result can be
        // null.
        bannerCollapseBanner = AdConfigCache.splashConfig
    }

    bannerCollapseBanner
}
