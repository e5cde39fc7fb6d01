package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.repository.audioIconSaveLambda
import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkAudioIconDto
import org.json.JSONObject

/**
 * Reads `sdk_data_adi` (IKSdkAudioIconDto) from [json] and forwards the audio icon data to the
 * ad data repository.
 */
internal class AudioIconConfigLoader(private val json: JSONObject?) {

    suspend fun load(): Result<Unit> = runCatching {
        val sdkDataAdi = json?.getString("sdk_data_adi")
        // There is no try here, so malformed data fails the whole load result, unlike the backup
        // ad loaders.
        val audioConfig = SDKDataHolder.getObjectSdk(sdkDataAdi, IKSdkAudioIconDto::class.java)

        if (audioConfig != null) {
            RemoteConfigManager.adRepository.value?.let { audioIconSaveLambda(audioConfig) }
        }
    }
}
