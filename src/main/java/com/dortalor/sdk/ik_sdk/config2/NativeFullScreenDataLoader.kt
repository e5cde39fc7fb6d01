/*
 * Handles the full-screen native entry the same way as the other sdkData loaders. It reads a
 * string from the JSON object passed in, parses it, logs the outcome and saves the DTO through the
 * repository on the IO dispatcher. runCatching reports any exception as a failed Result.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.repository.saveNativeFullScreen
import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkNativeFullScreenDto
import com.dortalor.sdk.ik_sdk.utils.toFillState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Parses the [IKSdkNativeFullScreenDto] from `sdk_data_nt_fs` of [sdkData] and, when a repository
 * is available, hands it on from the IO dispatcher.
 */
internal class NativeFullScreenDataLoader(private val sdkData: JSONObject?) {

    suspend fun load(): Result<Unit> = runCatching {
        // getString throws JSONException for a missing key, which ends the call as a failure. A
        // null sdkData leaves the string null.
        val rawNativeFullScreen = sdkData?.getString("sdk_data_nt_fs")
        val sdkNativeFullScreen =
            SDKDataHolder.getObjectSdk(rawNativeFullScreen, IKSdkNativeFullScreenDto::class.java)
        // Logging happens before the null check, so a failed parse is still recorded.
        RemoteConfigManager.log("getDefaultXml") {
            describeNativeFullScreen(sdkNativeFullScreen)
        }
        // Saving needs both a parsed DTO and a non-null repository. Otherwise the Result succeeds
        // with nothing saved.
        if (sdkNativeFullScreen != null) RemoteConfigManager.adRepository.value?.let {
            withContext(Dispatchers.IO) { saveNativeFullScreen(sdkNativeFullScreen) }
        }
    }

    companion object {
        /**
         * Reports only whether a DTO exists, via toFillState.
         */
        fun describeNativeFullScreen(dto: IKSdkNativeFullScreenDto?): String =
            "sdkNativeFs=${(dto != null).toFillState()}"
    }
}
