package com.dortalor.sdk.ik_sdk.config

import com.dortalor.sdk.ik_sdk.repository.AdDataRepository
import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto
import com.dortalor.sdk.ik_sdk.ads.AdConfig
import kotlinx.coroutines.CoroutineScope

val fetchInline: suspend CoroutineScope.() -> IKAdapterDto? = {
    val dto = AdDataRepository.getBackupAd()
    var bannerCollapseInline = dto?.bannerCollapseInline
    val adUnitId = bannerCollapseInline?.single?.adUnitId

    // Fall back to the cached SDK config when the backup ad has no usable unit id
    if (adUnitId.isNullOrBlank()) {
        // Once this is set, every later call reuses the cached value and does not read configMap
        // again.
        if (AdConfigCache.appOpenSplashConfig == null) {
            // A failed lookup or cast leaves the cache null, so a later call tries again.
            AdConfigCache.appOpenSplashConfig = runCatching {
                SDKDataHolder.instance.getObjectSdk(
                    AdConfig.configMap["banner_collapse_inline"] as String?,
                    IKAdapterDto::class.java
                ) as IKAdapterDto?
            }.getOrNull()
        }
        bannerCollapseInline = AdConfigCache.appOpenSplashConfig
    }

    bannerCollapseInline
}

/** [fetchInline] as the inline collapsible banner's controller runs it. */
@Suppress("FunctionName")
internal suspend fun CoroutineScope.FetchBannerCollapseInline(): IKAdapterDto? = fetchInline()
