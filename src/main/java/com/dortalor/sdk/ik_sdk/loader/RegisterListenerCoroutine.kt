/*
 * Registers, in the given scope, a listener that writes load outcomes into the shared loaded flag.
 */
package com.dortalor.sdk.ik_sdk.loader

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope

internal class RegisterListenerCoroutine(
    private val loader: AdLoader2,
    private val scope: CoroutineScope?,
    private val loadedFlag: AtomicBoolean,
) {
    suspend operator fun invoke() {
        loader.registerListener(scope, LoadedFlagListener(loadedFlag))
    }
}
