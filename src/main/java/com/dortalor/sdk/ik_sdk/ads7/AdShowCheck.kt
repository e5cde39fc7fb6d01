/*
 * Asks the app-open loader whether an ad loaded within four hours is ready.
 */
package com.dortalor.sdk.ik_sdk.ads7

import kotlinx.coroutines.CoroutineScope

internal class AdShowCheck(private val forceShow: Boolean) {
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        return AdListenerRegistry.appOpenLoader.value.isAdAvailable(forceShow, 4)
    }
}
