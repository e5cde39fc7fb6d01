package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkOpenDto
import com.dortalor.sdk.ik_sdk.extension.toFillState
import com.dortalor.sdk.ik_sdk.repository.saveSdkOpen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Parses the [IKSdkOpenDto] from `sdk_data_open` of [sdkData] and, when a repository is
 * available, hands it on from the IO dispatcher.
 */
internal class OpenDataLoader(private val sdkData: JSONObject?) {

    suspend fun load(): Result<Unit> = runCatching {
        val rawOpen = sdkData?.getString("sdk_data_open")
        val sdkOpen = SDKDataHolder.getObjectSdk(rawOpen, IKSdkOpenDto::class.java)
        RemoteConfigController.syncLog("getDefaultXml") { describeOpen(sdkOpen) }
        if (sdkOpen != null) RemoteConfigController._adRepositoryFlow.value?.let {
            withContext(Dispatchers.IO) { saveSdkOpen(sdkOpen) }
        }
    }

    companion object {
        fun describeOpen(dto: IKSdkOpenDto?): String = "sdkOpen=${(dto != null).toFillState()}"
    }
}
