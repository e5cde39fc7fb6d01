package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.sdk.ik_sdk.coroutine.CacheTimeWriter
import com.dortalor.sdk.ik_sdk.repository.DeleteDefaultOpenCoroutine
import com.dortalor.sdk.ik_sdk.repository.SaveOpenDefaultLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Task nền — đọc `sdk_data_o_lc`, parse và ghi vào repository.
 */
internal class WidgetLoadTask {
    suspend fun run() {
        // Any failure is swallowed, and each return here exits run() as a whole.
        runCatching {
            val jsonStr = RemoteConfigStore.remoteConfig.value?.getString("sdk_data_o_lc").orEmpty()
            if (jsonStr.isBlank()) return

            // The literal "empty" clears the stored defaults, whereas a blank value leaves them
            // unchanged.
            if (jsonStr.trim() == "empty") {
                RemoteConfigStore.adRepository.value?.let {
                    withContext(Dispatchers.IO, DeleteDefaultOpenCoroutine())
                }
                return
            }

            val list = runCatching {
                SDKDataHolder.getObjectSdk(
                    jsonStr.trim(),
                    object : DataLocalTypeToken<ArrayList<AdData2>>() {}.type
                ) as ArrayList<AdData2>? ?: ArrayList()
            }.getOrElse { ArrayList() }

            // An unparsable or empty list returns before saving, so the stored data and the call
            // time stay as they were.
            if (list.isEmpty()) {
                return
            }
            RemoteConfigStore.adRepository.value?.let {
                withContext(Dispatchers.IO, SaveOpenDefaultLambda(list))
            }
            writeCallTime()
        }
    }

    // Ghi thời điểm gọi hiện tại vào khóa `time_call_open_default`.
    private suspend fun writeCallTime() {
        val nowMs = System.currentTimeMillis()
        withContext(Dispatchers.IO) { CacheTimeWriter("time_call_open_default", nowMs) }
    }
}
