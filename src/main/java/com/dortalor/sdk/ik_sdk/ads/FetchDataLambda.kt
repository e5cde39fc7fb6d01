/*
 * Fetches the config for the callback; a null callback skips the fetch.
 */
package com.dortalor.sdk.ik_sdk.ads

import com.dortalor.sdk.ik_sdk.listener.DataListener2

internal suspend fun fetchDataLambda(
    initialCallback: DataListener2?
) {
    initialCallback?.onSuccess(prefetchCoroutine())
}
