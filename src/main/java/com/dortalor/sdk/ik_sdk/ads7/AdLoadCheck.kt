/*
 * Asks the registry's interstitial loader whether an ad loaded within four hours is available, and
 * returns false when no loader is set.
 */
package com.dortalor.sdk.ik_sdk.ads7

import kotlinx.coroutines.CoroutineScope

internal class AdLoadCheck(private val forceShow: Boolean) {
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        val loader = AdListenerRegistry.interstitialLoader.value ?: return false
        return loader.isAdAvailable(forceShow, 4)
    }
}
