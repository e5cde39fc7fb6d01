package com.dortalor.sdk.ik_sdk.config2

/** Refreshes [RemoteConfigController.firebaseRemoteConfigInstance]. */
internal class ConfigPrefetcher {
    suspend fun prefetch() {
        RemoteConfigController.firebaseRemoteConfigInstance.refresh()
    }
}
