/*
 * Initializes AdConfigProvider with the application context instead of the given context; invoke
 * only delegates to run. A failure is logged under a tag with the exception message rather than
 * thrown.
 */
package com.dortalor.sdk.ik_sdk.startup

import android.content.Context
import com.dortalor.sdk.ik_sdk.ads2.AdConfigProvider

class SubscribeClickListener(private val context: Context) {

    suspend fun invoke() = run()

    suspend fun run() {
        runCatching { AdConfigProvider.initialize(context.applicationContext) }
            .onFailure { e -> StartupLogger.logSdkTagged("IKApplovinHelper Initialization") { failureMessage(e) } }
    }

    private companion object {
        fun failureMessage(e: Throwable): String =
            "Init IKApplovinHelper failed: ${e.message}"
    }
}
