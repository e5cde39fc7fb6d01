/*
 * Notifies the registered shutdown listener, and does nothing when none is set.
 */
package com.dortalor.sdk.ik_sdk.config2

internal object SdkShutdownTask {

    suspend fun run() {
        RemoteConfigManager.shutdownListener?.onComplete()
    }
}
