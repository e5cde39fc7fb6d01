/*
 * Caches key0 and key1 joined by an underscore (for example "a" and "b" give "a_b") as the user
 * property type, then starts a remote config fetch whose result is ignored.
 */
package com.dortalor.sdk.ik_sdk.ads

import com.dortalor.sdk.ik_sdk.coroutine.DataCacheStore
import app.consent.RemoteConfigRepository

internal suspend fun userPropertyCoroutine(key0: String, key1: String) {
    val cacheKey = "${key0}_${key1}"
    DataCacheStore.put("iksdk_user_property_type", cacheKey)
    RemoteConfigRepository.fetchNewRemoteConfigData(EmptyHashMapCallback())
}
