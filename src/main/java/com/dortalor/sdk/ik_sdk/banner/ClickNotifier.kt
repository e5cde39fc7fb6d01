/*
 * Coroutine body that forwards an ad click to the host's callback, if one is set.
 */
package com.dortalor.sdk.ik_sdk.banner

import kotlinx.coroutines.CoroutineScope

class ClickNotifier(val host: AdManager) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        host.callback?.onAdClick()
    }
}
