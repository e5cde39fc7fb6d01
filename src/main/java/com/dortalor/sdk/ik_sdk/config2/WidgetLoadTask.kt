/*
 * Reads the remote config string under sdk_data_o_lc, parses it as a JSON array of open-default
 * entries and passes them to repository helpers on the IO dispatcher. The literal value "empty"
 * clears stored defaults instead. The outer runCatching swallows any exception, and the call time
 * is recorded only when a non-empty list was parsed.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.repository.deleteDefaultOpenCoroutine
import com.dortalor.sdk.ik_sdk.repository.saveOpenDefault
import com.google.gson.Gson
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkOpenDefaultDto
import com.google.gson.reflect.TypeToken
import com.dortalor.sdk.ik_sdk.coroutine.CacheTimeWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Task nền — đọc `sdk_data_o_lc`, parse và ghi vào repository.
 */
internal class WidgetLoadTask {
    suspend fun run() {
        runCatching {
            val jsonStr = RemoteConfigManager.remoteConfig.value?.getString("sdk_data_o_lc").orEmpty()
            // A blank or missing value exits with nothing deleted, saved or timed; since
            // runCatching is inline, this return leaves run itself.
            if (jsonStr.isBlank()) return

            if (jsonStr.trim() == "empty") {
                RemoteConfigManager.adRepository.value?.let {
                    withContext(Dispatchers.IO) { deleteDefaultOpenCoroutine() }
                }
                return
            }

            // Malformed JSON or a JSON null both yield an empty list instead of throwing.
            val list = runCatching {
                Gson().fromJson<ArrayList<IKSdkOpenDefaultDto>>(
                    jsonStr.trim(),
                    object : TypeToken<ArrayList<IKSdkOpenDefaultDto>>() {}.type
                ) as ArrayList<IKSdkOpenDefaultDto>? ?: ArrayList()
            }.getOrElse { ArrayList() }

            if (list.isEmpty()) {
                return
            }
            RemoteConfigManager.adRepository.value?.let {
                withContext(Dispatchers.IO) { saveOpenDefault(list) }
            }
            // This runs even when the repository is absent, so the timestamp can be written
            // without any save.
            writeCallTime()
        }
    }

    // Ghi thời điểm gọi hiện tại vào khóa `time_call_open_default`.
    private suspend fun writeCallTime() {
        val nowMs = System.currentTimeMillis()
        withContext(Dispatchers.IO) { CacheTimeWriter("time_call_open_default", nowMs) }
    }
}
