/*
 * Calls SDKDataHolder.a and then pxx on SDKDataHolder.FFun.a, and logs any failure instead of
 * throwing.
 */
package com.dortalor.sdk.ik_sdk.startup

import com.dortalor.android.sdk.core.SDKDataHolder

object SdkDataHolderInitializer {
    fun run() {
        runCatching {
            SDKDataHolder.a()
            var processor = SDKDataHolder.FFun.a
            // A failure in pxx is swallowed here, so only failures before it reach onFailure.
            runCatching { processor.pxx() }
        }.onFailure { throwable ->
            StartupLogger.logSdkTagged("SDKDataHolder Initialization") {
                "Init SDKDataHolder failed: ${throwable.message}"
            }
        }
    }
}
