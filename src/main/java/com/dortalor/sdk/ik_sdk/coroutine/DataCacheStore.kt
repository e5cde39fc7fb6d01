/*
 * Stores and reads strings in CacheStore's file; put is dropped before init, and readCurrentKey
 * then returns empty.
 */
package com.dortalor.sdk.ik_sdk.coroutine

/** Cached texts, among them the key of the user's current remote-config audience. */
object DataCacheStore {
    private const val USER_PROPERTY_KEY = "iksdk_user_property_type"

    fun put(key: String, value: String) {
        CacheStore.prefs?.edit()?.putString(key, value)?.apply()
    }

    /** The audience key last stored; empty when none is. */
    fun readCurrentKey(): String = CacheStore.prefs?.getString(USER_PROPERTY_KEY, "").orEmpty()
}
