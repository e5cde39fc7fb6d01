/*
 * Passes the result of AdLoaderRegistry.getAdType(false) to the callback.
 */
package com.dortalor.sdk.ik_sdk.ads

import com.dortalor.sdk.ik_sdk.loader2.AdLoaderRegistry

internal suspend fun remoteFlagCoroutine(callback: (Boolean?) -> Unit) {
    callback.invoke(AdLoaderRegistry.getAdType(false))
}
