/*
 * Registers an optional load listener under a key in the shared registry, wrapped so that the
 * stored listener is never null.
 */
package com.dortalor.sdk.ik_sdk.ads8

import com.dortalor.sdk.ik_sdk.ads7.AdListenerRegistry
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener as AdLoadCallback

fun registerListener(
    key: String,
    listener: AdLoadCallback?,
) {
    AdListenerRegistry.instance.register(key, AdLoadCallbackForwarder(listener))
}
