/*
 * Reads a string from the JSON object given at construction, parses it and logs whether a DTO
 * resulted. It saves the DTO only when a repository exists, and runCatching reports any exception
 * as a failed Result.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.repository.saveSdkOpen
import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkOpenDto
import com.dortalor.sdk.ik_sdk.utils.toFillState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Parses the [IKSdkOpenDto] from `sdk_data_open` of [sdkData] and, when a repository is
 * available, hands it on from the IO dispatcher.
 */
internal class OpenDataLoader(private val sdkData: JSONObject?) {

    suspend fun load(): Result<Unit> = runCatching {
        // A missing key makes getString throw, ending in failure. A null sdkData gives a null
        // string.
        val rawOpen = sdkData?.getString("sdk_data_open")
        val sdkOpen = SDKDataHolder.getObjectSdk(rawOpen, IKSdkOpenDto::class.java)
        // Logging comes before the null check, so an empty parse is logged too.
        RemoteConfigManager.log("getDefaultXml") { describeOpen(sdkOpen) }
        if (sdkOpen != null) RemoteConfigManager.adRepository.value?.let {
            withContext(Dispatchers.IO) { saveSdkOpen(sdkOpen) }
        }
    }

    companion object {
        fun describeOpen(dto: IKSdkOpenDto?): String = "sdkOpen=${(dto != null).toFillState()}"
    }
}
