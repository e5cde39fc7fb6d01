/*
 * Reads the value under the key SDKDataHolder supplies; a missing map or non-String value gives
 * null.
 */
package com.dortalor.sdk.ik_sdk.interad

import com.dortalor.android.sdk.core.SDKDataHolder
import java.util.HashMap

internal fun notifKey(params: HashMap<*, *>?): String? {
    return try {
        params?.get(SDKDataHolder.FFun.notificationKey()) as String?
    } catch (_: Throwable) { null }
}
