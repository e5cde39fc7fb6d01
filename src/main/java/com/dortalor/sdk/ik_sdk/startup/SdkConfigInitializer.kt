/*
 * Loads the general configuration and then the ads configuration through the shared
 * RemoteConfigRepository instance with the application context, and logs a failure instead of
 * throwing.
 */
package com.dortalor.sdk.ik_sdk.startup

import android.content.Context
import app.consent.RemoteConfigRepository

class SdkConfigInitializer(
    private val context: Context
) {
    fun initialize() = run()

    fun run() {
        runCatching {
            RemoteConfigRepository.instance.apply {
                // If initConfig throws, this step is skipped.
                initConfig(context.applicationContext)
                initAdsConfig(context.applicationContext)
            }
        }.onFailure { throwable ->
            StartupLogger.logSdkTagged("SDK Initialization") {
                "Init SDKConfig failed: ${throwable.message}"
            }
        }
    }
}
