/*
 * Pulls one string out of a JSON object given at construction, parses it and logs whether that
 * gave a DTO. It saves the DTO only when a repository exists. runCatching turns every exception
 * into a failed Result.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.repository.saveNative
import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkNativeDto
import com.dortalor.sdk.ik_sdk.utils.toFillState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Parses the [IKSdkNativeDto] from `sdk_data_native` of [sdkData] and, when a repository is
 * available, hands it on from the IO dispatcher.
 */
internal class NativeDataLoader(private val sdkData: JSONObject?) {

    suspend fun load(): Result<Unit> = runCatching {
        // JSONObject.getString throws when the key is absent, which becomes a failure. A null
        // sdkData gives a null string instead.
        val rawNative = sdkData?.getString("sdk_data_native")
        val sdkNative = SDKDataHolder.getObjectSdk(rawNative, IKSdkNativeDto::class.java)
        RemoteConfigManager.log("getDefaultXml") { describeNative(sdkNative) }
        // The repository is only tested for non-null, not used.
        if (sdkNative != null) RemoteConfigManager.adRepository.value?.let {
            withContext(Dispatchers.IO) { saveNative(sdkNative) }
        }
    }

    companion object {
        /**
         * Builds the log text from a non-null flag passed through toFillState.
         */
        fun describeNative(dto: IKSdkNativeDto?): String = "sdkNative=${(dto != null).toFillState()}"
    }
}
