/*
 * When invoked in a coroutine, reports a successful load through the given callback.
 */
package com.dortalor.sdk.ik_sdk.ads6

import kotlinx.coroutines.CoroutineScope

internal class AdLoadedLambda(
    private val owner: AdLoadCallback
) {
    suspend operator fun invoke(scope: CoroutineScope) = owner.onAdLoaded()
}
