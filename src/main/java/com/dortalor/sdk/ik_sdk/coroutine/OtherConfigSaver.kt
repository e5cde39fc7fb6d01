/*
 * Queues the string with apply in CacheStore's file; it is dropped if the cache is not open yet.
 */
package com.dortalor.sdk.ik_sdk.coroutine

/** Caches a text value of the remote configuration under [key]. */
@Suppress("FunctionName")
suspend fun OtherConfigSaver(key: String, value: String) {
    CacheStore.prefs?.edit()?.putString(key, value)?.apply()
}
