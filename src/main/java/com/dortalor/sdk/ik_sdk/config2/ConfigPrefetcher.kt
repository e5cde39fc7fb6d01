/*
 * Suspends while the Firebase manager held by RemoteConfigManager refreshes.
 */
package com.dortalor.sdk.ik_sdk.config2

/** Refreshes [RemoteConfigManager.firebaseRemoteConfigInstance]. */
internal class ConfigPrefetcher {
    suspend fun prefetch() {
        RemoteConfigManager.firebaseManager.refresh()
    }
}
