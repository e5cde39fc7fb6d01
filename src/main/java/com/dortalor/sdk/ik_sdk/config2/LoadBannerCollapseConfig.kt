/*
 * Reads the sdk_data_bn_cl string from the remote config, parses it into an IKSdkBannerCollapseDto
 * and saves it through bannerCollapseSaveLambda on the IO dispatcher.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.repository.bannerCollapseSaveLambda
import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkBannerCollapseDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reads the `sdk_data_bn_cl` (banner-collapse) remote config entry. */
internal object LoadBannerCollapseConfig {
    /**
     * Any exception becomes a failed Result. A null parse or a missing ad repository ends with
     * success and saves nothing.
     */
    suspend fun load(): Result<Unit> = kotlin.runCatching {
        val raw = RemoteConfigManager.remoteConfig.value?.getString("sdk_data_bn_cl")
        val dto = SDKDataHolder.getObjectSdk(raw, IKSdkBannerCollapseDto::class.java)
            ?: return@runCatching
        val repo = RemoteConfigManager.adRepository.value ?: return@runCatching
        withContext(Dispatchers.IO) { bannerCollapseSaveLambda(dto) }
    }
}
