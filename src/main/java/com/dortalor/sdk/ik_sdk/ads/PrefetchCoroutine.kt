/*
 * Runs RemoteConfigManager.getFilteredConfig on the Default dispatcher and returns its result to
 * the suspended caller.
 */
package com.dortalor.sdk.ik_sdk.ads

import com.dortalor.sdk.ik_sdk.config2.RemoteConfigManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun prefetchCoroutine() = withContext(Dispatchers.Default) {
    RemoteConfigManager.getFilteredConfig()
}
