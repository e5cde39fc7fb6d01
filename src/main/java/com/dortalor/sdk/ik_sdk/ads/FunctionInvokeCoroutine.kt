/*
 * Passes the result of AdListenerRegistry.getAdType(false) to the callback.
 */
package com.dortalor.sdk.ik_sdk.ads

import com.dortalor.sdk.ik_sdk.ads7.AdListenerRegistry

internal suspend fun functionInvokeCoroutine(callback: (Boolean?) -> Unit) {
    callback.invoke(AdListenerRegistry.getAdType(false))
}
