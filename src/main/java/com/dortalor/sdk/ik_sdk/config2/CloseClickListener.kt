package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.repository.bannerCollapseSaveLambda
import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkBannerCollapseDto
import com.dortalor.sdk.ik_sdk.startup.ConditionEvaluator.toFillState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Log text telling whether sdk_data_bn_cl parsed. */
fun describeBannerCollapsePresence(dto: IKSdkBannerCollapseDto?): String =
    "sdkBannerCl=${toFillState(dto != null)}"

/**
 * Reads sdk_data_bn_cl from the given JSON, logs whether it parsed and saves it when the repository exists.
 */
suspend fun saveBannerCollapse(jsonData: JSONObject?): Result<Unit> = try {
    // getString throws when sdk_data_bn_cl is absent, turning the call into a failure result; a
    // null jsonData passes null on without throwing.
    val str = jsonData?.getString("sdk_data_bn_cl")
    val dto = SDKDataHolder.getObjectSdk(str, IKSdkBannerCollapseDto::class.java)
    // The log runs before the repository check, so parse status appears even when nothing is
    // saved.
    RemoteConfigManager.log("getDefaultXml") { describeBannerCollapsePresence(dto) }
    if (dto != null && RemoteConfigManager.adRepository.value != null) {
        withContext(Dispatchers.IO) {
            bannerCollapseSaveLambda(dto)
        }
    }
    Result.success(Unit)
} catch (t: Throwable) {
    Result.failure(t)
}
