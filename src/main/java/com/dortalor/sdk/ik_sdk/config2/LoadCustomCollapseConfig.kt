/*
 * Reads the sdk_data_bn_cl_custom remote config string, parses it into an
 * IKSdkBannerCollapseCustomDto and saves it through bannerCollapseCustomSaveLambda on the IO
 * dispatcher.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.repository.bannerCollapseCustomSaveLambda
import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkBannerCollapseCustomDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Custom banner-collapse config (`sdk_data_bn_cl_custom`). */
internal object LoadCustomCollapseConfig {
    /**
     * Exceptions become a failed Result. A null parse or an absent ad repository returns success
     * without saving.
     */
    suspend fun load(): Result<Unit> = kotlin.runCatching {
        val raw = RemoteConfigManager.remoteConfig.value?.getString("sdk_data_bn_cl_custom")
        val dto = SDKDataHolder.getObjectSdk(raw, IKSdkBannerCollapseCustomDto::class.java)
            ?: return@runCatching
        val repo = RemoteConfigManager.adRepository.value ?: return@runCatching
        withContext(Dispatchers.IO) { bannerCollapseCustomSaveLambda(dto) }
    }
}
