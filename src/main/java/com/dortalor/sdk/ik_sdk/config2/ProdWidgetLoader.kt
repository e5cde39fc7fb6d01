/*
 * Reads the widget configuration from the current remote config, parses it into a widget DTO and,
 * when its data list is non-empty and an ad repository is set, saves it on the IO dispatcher;
 * thrown errors become a failed Result.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.repository.AdDataRepository
import com.dortalor.sdk.ik_sdk.repository.saveProdWidgetConfig
import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ProdWidgetLoader {

    suspend fun load(): Result<Unit> = runCatching {
        val remote = RemoteConfigManager.remoteConfig.value
        val raw = remote?.getString("prod_data_widget")
        val dto = SDKDataHolder.getObject(raw, IKSdkProdWidgetDto::class.java)
        val zones = dto?.data
        if (zones != null && zones.isNotEmpty() && RemoteConfigManager.adRepository.value != null) {
            withContext(Dispatchers.IO) { AdDataRepository.saveProdWidgetConfig(dto) }
        }
    }
}
