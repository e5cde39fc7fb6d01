/*
 * Passes the remote key_cmp_request_enable flag to BooleanConfigSaver under
 * cmp_config_request_enable on the IO dispatcher, and any exception becomes a failed Result.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.coroutine.BooleanConfigSaver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CmpConfigWriter {
    @JvmStatic
    suspend fun execute(): Result<Unit> =
        runCatching {
            withContext(Dispatchers.IO) {
                // A null remoteConfig value passes false.
                BooleanConfigSaver(
                    "cmp_config_request_enable",
                    RemoteConfigManager.remoteConfig.value?.getBoolean("key_cmp_request_enable") ?: false,
                )
            }
        }
}
