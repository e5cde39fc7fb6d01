/*
 * Copies the result of loadAll into a new HashMap, so the listener gets its own map instance.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.listener.DataListener

/** Loads the map from [RemoteConfigManager] and hands it to the caller's [callback]. */
internal class MapResultDelivery(private val callback: DataListener) {
    suspend fun deliver() = callback.onSuccess(HashMap<Any?, Any?>(RemoteConfigManager.loadAll()))
}
