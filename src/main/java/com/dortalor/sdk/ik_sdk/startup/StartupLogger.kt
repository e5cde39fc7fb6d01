/*
 * Prefixes a tag onto lazy messages and sends them under the fixed tag handleFunc;
 * logDebugUntagged skips level gating by passing enabled as true.
 */
package com.dortalor.sdk.ik_sdk.startup

import android.util.Log

internal object StartupLogger {

    fun logDebugTagged(tag: String, message: () -> String) {
        LogDispatcher.logDebug("handleFunc") { "$tag:${message()}" }
    }

    fun logDebugUntagged(message: () -> String) {
        LogDispatcher.logWithCaller(Log.DEBUG, "_dn", "handleFunc", true, message)
    }

    fun logSdkTagged(tag: String, message: () -> String) {
        LogDispatcher.logSdk("handleFunc") { "$tag:${message()}" }
    }
}
