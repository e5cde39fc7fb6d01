/*
 * Reads the sdk_data_banner_inline entry from the JSON config passed in and logs whether it
 * parsed. When both a DTO and an ad repository exist, it saves the DTO through saveBannerInline on
 * the IO dispatcher.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.repository.saveBannerInline
import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkBannerInlineDto
import com.dortalor.sdk.ik_sdk.utils.toFillState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Parses the `sdk_data_banner_inline` block of the default config.
 */
internal class LoadBannerInlineConfig(private val config: JSONObject?) {
    suspend fun load(): Result<Unit> = kotlin.runCatching {
        // A null config yields a null raw string, while a missing key makes getString throw.
        // runCatching turns that into a failed Result.
        val raw = config?.getString("sdk_data_banner_inline")
        val dto = SDKDataHolder.getObjectSdk(raw, IKSdkBannerInlineDto::class.java)

        // Logging comes before the null check, so a parse that yields null is still logged.
        RemoteConfigManager.log("getDefaultXml") {
            describeInlineDto(dto)
        }

        if (dto == null) return@runCatching
        val repo = RemoteConfigManager.adRepository.value ?: return@runCatching
        withContext(Dispatchers.IO) { saveBannerInline(dto) }
    }

    private companion object {
        fun describeInlineDto(dto: IKSdkBannerInlineDto?): String = "sdkBannerInline=${(dto != null).toFillState()}"
    }
}
