/*
 * Queues the write with apply; before CacheStore.init the write is dropped.
 */
package com.dortalor.sdk.ik_sdk.coroutine

/** Caches a flag of the remote configuration under [key]. */
@Suppress("FunctionName")
suspend fun BooleanConfigSaver(key: String, value: Boolean) {
    CacheStore.prefs?.edit()?.putBoolean(key, value)?.apply()
}
