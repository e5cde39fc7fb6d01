/*
 * Gets the title string from the map; null if missing or non-string.
 */
package com.dortalor.sdk.ik_sdk.interad

import java.util.HashMap

internal fun notifTitle(params: HashMap<*, *>?): String? {
    return try { params?.get("ik_hp_ntf_title") as String? } catch (_: Throwable) { null }
}
