/*
 * Suspending step whose only work is calling SdkInitializer.logStartup.
 */
package com.dortalor.sdk.ik_sdk.config

class SdkResetTask {
    suspend fun run() {
        SdkInitializer.logStartup()
    }
}
