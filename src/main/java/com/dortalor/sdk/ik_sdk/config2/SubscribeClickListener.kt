/*
 * Pulls sdk_data_bn_cl_custom out of a supplied JSON object, parses it into an
 * IKSdkBannerCollapseCustomDto, logs under the getDefaultXml tag whether parsing gave a value, and
 * saves it on the IO dispatcher when the ad repository is set.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.repository.bannerCollapseCustomSaveLambda
import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkBannerCollapseCustomDto
import com.dortalor.sdk.ik_sdk.startup.ConditionEvaluator.toFillState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Log text telling whether sdk_data_bn_cl_custom parsed. */
fun describeBannerCollapseCustomPresence(dto: IKSdkBannerCollapseCustomDto?): String =
    "sdkBannerCl=${toFillState(dto != null)}"

/**
 * Reads sdk_data_bn_cl_custom from the given JSON, logs whether it parsed and saves it when the repository exists.
 */
suspend fun saveBannerCollapseCustom(jsonData: JSONObject?): Result<Unit> = try {
    // org.json getString throws when the key is missing, which lands in the catch and yields a
    // failed Result.
    val str = jsonData?.getString("sdk_data_bn_cl_custom")
    val dto = SDKDataHolder.getObjectSdk(str, IKSdkBannerCollapseCustomDto::class.java)
    RemoteConfigManager.log("getDefaultXml") { describeBannerCollapseCustomPresence(dto) }
    if (dto != null && RemoteConfigManager.adRepository.value != null) {
        withContext(Dispatchers.IO) {
            bannerCollapseCustomSaveLambda(dto)
        }
    }
    Result.success(Unit)
} catch (t: Throwable) {
    Result.failure(t)
}
