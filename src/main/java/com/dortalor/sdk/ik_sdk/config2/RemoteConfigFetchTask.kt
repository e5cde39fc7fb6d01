/*
 * Runs the steps that follow a remote config fetch: background work, listener notification on the
 * main thread, storing the app config tag, logging, then a guarded call to shutdown.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.config.AdConfigCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object RemoteConfigFetchTask {

    fun buildFetchLog(): String =
        "onComplete onFetchConfig=${RemoteConfigManager.configVersion()}"

    /**
     * Thứ tự: việc trên Dispatchers.Default → SDK shutdown trên Main → lưu `update_app_config`
     * → `FirebaseRemoteCallback` → `shutdown()` (bỏ qua nếu đang chạy).
     */
    suspend fun run() {
        withContext(Dispatchers.Default) {
            DefaultDispatcherWork()
        }
        withContext(Dispatchers.Main) {
            SdkShutdownTask.run()
        }

        val interstitial = AdConfigCache.interstitialConfig
        val cfg = RemoteConfigManager.remoteConfig.value
        // Without a remote config the tag becomes an empty string rather than null.
        AdConfigCache.sourceTag = cfg?.getString("update_app_config") ?: ""

        RemoteConfigManager.log("FirebaseRemoteCallback") { buildFetchLog() }

        // The flag blocks a second shutdown while one is in progress.
        if (RemoteConfigManager.isRunning) return
        RemoteConfigManager.isRunning = true
        RemoteConfigManager.shutdown(null)
        RemoteConfigManager.isRunning = false
    }
}
