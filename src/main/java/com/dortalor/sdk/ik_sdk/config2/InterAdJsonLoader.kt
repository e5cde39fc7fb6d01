/*
 * Parses "sdk_data_inter" from a supplied JSON object, logs whether an inter DTO resulted and
 * saves it on the IO dispatcher. A missing key throws inside runCatching and becomes a failure. A
 * null DTO or unset repository saves nothing.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.repository.saveInter
import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkInterDto
import com.dortalor.sdk.ik_sdk.startup.ConditionEvaluator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class InterAdJsonLoader(private val json: JSONObject?) {

    suspend fun load(): Result<Unit> = runCatching {
        val rawJson = json?.getString("sdk_data_inter")
        val sdkInter = SDKDataHolder.getObjectSdk<IKSdkInterDto>(
            rawJson,
            IKSdkInterDto::class.java,
        )
        RemoteConfigManager.log("getDefaultXml") { describeInter(sdkInter) }

        if (sdkInter != null) {
            val repo = RemoteConfigManager.adRepository.value ?: return@runCatching
            withContext(Dispatchers.IO) {
                saveInter(sdkInter)
            }
        }
    }

    companion object {
        /**
         * Reports only whether the DTO exists, through the shared fill-state label.
         */
        fun describeInter(dto: IKSdkInterDto?): String =
            "sdkInter=${ConditionEvaluator.toFillState(dto != null)}"
    }
}
