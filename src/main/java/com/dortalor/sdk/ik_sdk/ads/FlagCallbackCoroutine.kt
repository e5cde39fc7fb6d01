/*
 * Passes the result of AdLoader2.getAdType(false) to the callback.
 */
package com.dortalor.sdk.ik_sdk.ads

import com.dortalor.sdk.ik_sdk.banner2.AdLoader2

internal suspend fun flagCallbackCoroutine(callback: (Boolean?) -> Unit) {
    callback.invoke(AdLoader2.getAdType(false))
}
