/*
 * Queues the write with apply; nothing is stored before CacheStore.init.
 */
package com.dortalor.sdk.ik_sdk.coroutine

/** Caches a number (a time or a count) under [key]. */
@Suppress("FunctionName")
suspend fun CacheTimeWriter(key: String, value: Long) {
    CacheStore.prefs?.edit()?.putLong(key, value)?.apply()
}
