/*
 * Parses the sdk_data_banner string from Remote Config into an IKSdkBannerDto and passes it to
 * bannerSaveLambda on the IO dispatcher when the ad repository is set; unlike saveBanner it takes
 * no JSON argument and writes no log.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.repository.bannerSaveLambda
import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkBannerDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads sdk_data_banner from Remote Config and saves it when the repository exists.
 */
suspend fun loadBanner(): Result<Unit> = try {
    val remoteConfig = RemoteConfigManager.remoteConfig.value
    val str = remoteConfig?.getString("sdk_data_banner")
    val dto = SDKDataHolder.getObjectSdk(str, IKSdkBannerDto::class.java)
    if (dto != null && RemoteConfigManager.adRepository.value != null) {
        withContext(Dispatchers.IO) {
            bannerSaveLambda(dto)
        }
    }
    Result.success(Unit)
} catch (t: Throwable) {
    Result.failure(t)
}
