/*
 * No-op DataListener2 that discards both the map and failures; userPropertyCoroutine passes it
 * when a fetch's result is not needed.
 */
package com.dortalor.sdk.ik_sdk.ads

import com.dortalor.sdk.ik_sdk.listener.DataListener2

internal class EmptyHashMapCallback : DataListener2 {
    override fun onSuccess(data: HashMap<*, *>) {
        // Empty implementation
    }

    override fun onFail() {
        // Empty implementation
    }
}
