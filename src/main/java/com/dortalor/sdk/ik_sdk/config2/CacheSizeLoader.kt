package com.dortalor.sdk.ik_sdk.config2

import com.google.firebase.analytics.FirebaseAnalytics
import com.dortalor.sdk.ik_sdk.config.SdkInitializer
import com.dortalor.sdk.ik_sdk.coroutine.OtherConfigSaver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads remote_version from Remote Config; when not blank, saves it and sets it as an Analytics user property.
 */
suspend fun loadCacheSize(): Result<Unit> = try {
    // With no Remote Config instance the value is empty, so nothing is saved.
    val remoteConfig = RemoteConfigManager.remoteConfig.value
    val remoteVersion = remoteConfig?.getString("remote_version") ?: ""
    if (remoteVersion.isNotBlank()) {
        withContext(Dispatchers.IO) {
            OtherConfigSaver("remote_version", remoteVersion)
        }
        // Without an app context only the analytics property is skipped; the result stays success.
        SdkInitializer.appContext?.let { ctx ->
            FirebaseAnalytics.getInstance(ctx).setUserProperty("remote_version", remoteVersion)
        }
    }
    Result.success(Unit)
} catch (t: Throwable) {
    Result.failure(t)
}
