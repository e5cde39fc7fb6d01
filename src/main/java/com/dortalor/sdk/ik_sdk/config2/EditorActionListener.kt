package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.repository.bannerSaveLambda
import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkBannerDto
import com.dortalor.sdk.ik_sdk.startup.ConditionEvaluator.toFillState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Log text telling whether sdk_data_banner parsed. */
fun describeBannerPresence(dto: IKSdkBannerDto?): String =
    "sdkBanner=${toFillState(dto != null)}"

/**
 * Reads sdk_data_banner from the given JSON, logs whether it parsed and saves it when the repository exists.
 */
suspend fun saveBanner(jsonData: JSONObject?): Result<Unit> = try {
    // getString throws when sdk_data_banner is absent, so a JSON without it ends as a failure
    // result rather than a skipped save.
    val str = jsonData?.getString("sdk_data_banner")
    val dto = SDKDataHolder.getObjectSdk(str, IKSdkBannerDto::class.java)
    // Logged before the repository check, so presence is reported even when nothing is saved.
    RemoteConfigManager.log("getDefaultXml") { describeBannerPresence(dto) }
    if (dto != null && RemoteConfigManager.adRepository.value != null) {
        withContext(Dispatchers.IO) {
            bannerSaveLambda(dto)
        }
    }
    Result.success(Unit)
} catch (t: Throwable) {
    Result.failure(t)
}
