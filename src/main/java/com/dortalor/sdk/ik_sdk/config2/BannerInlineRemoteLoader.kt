/*
 * Reads the "sdk_data_banner_inline" remote config string, parses it into a banner-inline DTO and
 * saves it on the IO dispatcher. A thrown exception becomes a failed Result, while a null parse
 * result or an unset ad repository ends with success and saves nothing.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.repository.saveBannerInline
import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkBannerInlineDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BannerInlineRemoteLoader {

    suspend fun load(): Result<Unit> = runCatching {
        val rawJson = RemoteConfigManager.remoteConfig.value
            ?.getString("sdk_data_banner_inline")
        val banner = SDKDataHolder.getObjectSdk<IKSdkBannerInlineDto>(
            rawJson,
            IKSdkBannerInlineDto::class.java,
        ) ?: return@runCatching

        val repo = RemoteConfigManager.adRepository.value ?: return@runCatching
        withContext(Dispatchers.IO) { saveBannerInline(banner) }
    }
}
