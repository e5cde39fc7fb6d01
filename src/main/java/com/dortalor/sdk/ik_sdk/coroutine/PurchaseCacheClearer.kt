/*
 * Removes the key with apply; it does nothing before CacheStore.init.
 */
package com.dortalor.sdk.ik_sdk.coroutine

/** Drops the purchase data cached under [key]. */
@Suppress("FunctionName")
suspend fun PurchaseCacheClearer(key: String) {
    CacheStore.prefs?.edit()?.remove(key)?.apply()
}
